/*
 * Tests the web image cache as it works inside the real activity's WebView, plus the cache
 * provider and the interceptor chain on their own. setUp records which names already exist under
 * /sdcard/cache, and tearDown deletes only files added since, plus the directory if the test
 * created it. The first test serves a fixed image from a loopback HTTP server that counts
 * requests. It drives the activity's installed WebViewClient directly, then stops the server to
 * show that answers come from the cache. The other two tests open SimpleCacheProvider on a temp
 * directory and build a HybridCacheManager with two inline interceptors.
 */
package tech.easily.hybridcache.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import link.qingzhou.face_display.R;
import link.qingzhou.face_display.ScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tech.easily.hybridcache.lib.cache.SimpleCacheProvider;

/**
 * The web image cache, through the WebView's shouldInterceptRequest as WebActivity
 * sets it up over /sdcard/cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridCacheTest {

    private static final File CACHE_DIR = new File("/sdcard/cache");

    private boolean cacheDirExisted;
    private Set<String> cacheFilesBefore;
    private ActivityController<ScreenActivity> controller;

    @Before
    public void setUp() {
        cacheDirExisted = CACHE_DIR.exists();
        String[] names = CACHE_DIR.list();
        // list() gives null when the directory is missing, so an empty snapshot is used; every
        // file found later then counts as new.
        cacheFilesBefore = new HashSet<>(names == null ? Collections.emptyList() : Arrays.asList(names));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Destroying the activity first stops it from writing further cache files while the
            // cleanup below lists the directory.
            controller.pause().stop().destroy();
        }
        File[] files = CACHE_DIR.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (!cacheFilesBefore.contains(f.getName())) {
                f.delete();
            }
        }
        // The directory is removed only if the test created it; delete fails and is ignored if
        // preexisting files remain.
        if (!cacheDirExisted) {
            CACHE_DIR.delete();
        }
    }

    /**
     * A minimal request. Only the URL and the Accept header vary, and the cache decides "image or
     * not" from these two. The method is always GET, and it is never a main-frame request, a
     * redirect or a gesture.
     */
    private static WebResourceRequest request(String url, String accept) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.singletonMap("Accept", accept);
            }
        };
    }

    private static byte[] body(WebResourceResponse response) throws Exception {
        // Reads the whole stream; a null response makes this throw, so callers expecting a miss
        // use assertNull instead.
        return response.getData().readAllBytes();
    }

    @Test
    public void imagesAreCachedPagesPassAndLocalFilesAreServed() throws Exception {
        // Arbitrary bytes; the test only checks that they come back unchanged, from the network
        // and then from the cache.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default. Binding to
        // loopback keeps the server off other interfaces.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        // The view at R.id.webview is the TBS WebView, and getView exposes the system WebView
        // under it. Robolectric's shadow of that view holds the WebViewClient the activity
        // installed.
        WebView sys = (WebView) ((com.tencent.smtt.sdk.WebView) controller.get().findViewById(R.id.webview)).getView();
        WebViewClient client = shadowOf(sys).getWebViewClient();
        try {
            // The ".png" suffix alone marks this as an image, so it is fetched and cached.
            WebResourceResponse first = client.shouldInterceptRequest(sys, request(base + "/img/a.png?v=1", "*/*"));
            assertArrayEquals(png, body(first));
            assertEquals("image/png", first.getMimeType());
            // An image known by its Accept header only.
            assertArrayEquals(png, body(client.shouldInterceptRequest(sys, request(base + "/avatar/7", "image/webp,*/*"))));
            // Two distinct image URLs, each fetched once.
            assertEquals(2, hits.get());
            // An HTML request gets null and is never fetched, so the hit count stays at 2.
            assertNull("a page is left to the WebView", client.shouldInterceptRequest(sys, request(base + "/index.html", "text/html")));
            assertEquals(2, hits.get());
        } finally {
            server.stop(0);
        }
        // The server is down now, so a response here can only come from the cache filled above.
        WebResourceResponse cached = client.shouldInterceptRequest(sys, request(base + "/img/a.png?v=1", "*/*"));
        assertArrayEquals("answered from the cache with the server stopped", png, body(cached));
        // The Accept header differs from the first /avatar/7 request, but the cached entry is
        // still returned.
        assertArrayEquals(png, body(client.shouldInterceptRequest(sys, request(base + "/avatar/7", "image/png"))));
        // Never fetched and the server is stopped, so there is nothing to answer with: null.
        assertNull(client.shouldInterceptRequest(sys, request(base + "/img/b.png", "*/*")));

        File local = File.createTempFile("face", ".jpg");
        try {
            Files.write(local.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
            WebResourceResponse file = client.shouldInterceptRequest(sys, request("http://local" + local.getPath() + "?t=1", "*/*"));
            assertEquals("jpeg", new String(body(file), StandardCharsets.UTF_8));
        } finally {
            local.delete();
        }
    }

    @Test
    public void cacheDropsOldestEntriesPastMaxBytes() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        // The limit is 10 bytes. Two 4-byte entries (8 bytes) fit; a third makes 12, so the oldest
        // must go.
        SimpleCacheProvider cache = SimpleCacheProvider.open(RuntimeEnvironment.getApplication(), new File(dir, "sub"), 10);
        cache.put("http://h/a.png", new byte[4]);
        cache.put("http://h/b.png", new byte[4]);
        // Both files are dated a minute back, so that reading a below can make it clearly newer
        // than b even within the file system's timestamp resolution.
        for (File f : new File(dir, "sub").listFiles()) {
            f.setLastModified(System.currentTimeMillis() - 60000);
        }
        assertEquals(4, cache.get("http://h/a.png").readAllBytes().length); // a is used again, b is now oldest
        cache.put("http://h/c.png", new byte[4]);
        // c pushed the total to 12 > 10, so b, the oldest after a was reread, was dropped,
        // bringing it back to 8.
        assertNull(cache.get("http://h/b.png"));
        assertEquals(4, cache.get("http://h/a.png").readAllBytes().length);
        assertEquals(4, cache.get("http://h/c.png").readAllBytes().length);
        // The provider was opened on "sub", so its files are removed first; the directories can
        // only be deleted once empty.
        for (File f : new File(dir, "sub").listFiles()) {
            f.delete();
        }
        new File(dir, "sub").delete();
        dir.delete();
    }

    @Test
    public void chainRunsInterceptorsInOrderAndEndsWithNull() {
        List<String> seen = new ArrayList<>();
        // Interceptors run in the order added. Each can answer itself or pass a possibly rewritten
        // URL on by chain.proceed.
        HybridCacheManager manager = new HybridCacheManager();
        manager.addCacheInterceptor(new BaseInterceptor() {
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse intercept(Chain chain) {
                seen.add("1:" + chain.getRequestUrl());
                // Appends "/x" to every URL, so the second interceptor sees "answer/x" and
                // "pass/x".
                return chain.proceed(chain.getRequestUrl() + "/x", chain.getRequestHeaders());
            }
        });
        manager.addCacheInterceptor(new BaseInterceptor() {
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse intercept(Chain chain) {
                seen.add("2:" + chain.getRequestUrl());
                // Answers only URLs starting with "answer". Any other URL is passed on, and since
                // it is the last interceptor, proceed ends the chain with null.
                return chain.getRequestUrl().startsWith("answer")
                        ? new com.tencent.smtt.export.external.interfaces.WebResourceResponse("text/plain", null, null)
                        : chain.proceed(chain.getRequestUrl(), chain.getRequestHeaders());
            }
        });
        assertEquals("text/plain", manager.interceptWebResRequest("answer").getMimeType());
        assertNull(manager.interceptWebResRequest("pass"));
        // Each request runs through both interceptors in order, with the second seeing the first's
        // rewritten URL.
        assertEquals(Arrays.asList("1:answer", "2:answer/x", "1:pass", "2:pass/x"), seen);
    }
}

/*
 * Starts ScreenActivity under Robolectric with different device settings, then checks what its
 * WebView loads, which toasts and log lines appear, and what the local web server answers.
 * configure fills DeviceConfigV2 with a device id, location, school id, server and an optional
 * deviceUrl. start destroys any previous activity before building a new one, and waitFor idles the
 * main looper until a condition holds. Zip upgrades come from a second loopback server, are
 * unpacked into the files directory and are tracked in shared preferences under web_version_file.
 */
package link.qingzhou.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import link.qingzhou.common.R;
import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.DeviceDo;
import link.qingzhou.common.utils.SharedPreferencesUtils;
import link.qingzhou.face_display.ScreenActivity;
import link.qingzhou.face_display.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * What the web screen loads (plain URL, zipped web upgrade, local www, none, Settings) and
 * the local web server's life with the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageLoadTest {

    /**
     * The query is built from configure's values: deviceId 12, sid from schoolInfo.id 5, and
     * locationId 3. baseUrl follows as the Base64 of the server address.
     */
    private static final String PAGE_QUERY = "/#/?deviceId=12&sid=5&locationId=3&baseUrl=";
    /**
     * The same query on the local server's index page at port 8081.
     */
    private static final String LOCAL_PAGE = "http://localhost:8081/index.html#/?deviceId=12&sid=5&locationId=3&baseUrl=";

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<ScreenActivity> controller;
    private File createdWww;
    /**
     * Read when the test object is made, before any activity can create /sdcard/cache.
     */
    private final boolean cacheDirExisted = new File("/sdcard/cache").exists();

    @After
    public void tearDown() throws Exception {
        if (!cacheDirExisted) {
            new File("/sdcard/cache").delete(); // made by WebActivity.onCreate
        }
        if (controller != null) {
            // The pause in this chain frees the local server's port, as the last test checks.
            controller.pause().stop().destroy();
        }
        if (createdWww != null) {
            try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(createdWww.toPath())) {
                // Reverse path order visits children before their parents, so each directory is
                // empty when it is deleted.
                paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    private static void configure(String deviceUrl) {
        DeviceDo device = new DeviceDo();
        device.setId(12);
        device.setLocationId(3);
        DeviceConfigV2.get().setDevice(device);
        DeviceConfigV2.get().update(JSONObject.parseObject("{\"schoolInfo\":{\"id\":5},\"servier\":\"http://srv:9/\"}"));
        // A null deviceUrl leaves the config valid but gives no remote page to load.
        DeviceConfigV2.get().setString("deviceUrl", deviceUrl);
    }

    private ScreenActivity start() {
        if (controller != null) {
            // Only one activity runs at a time, so an earlier one is paused, freeing its server
            // port, before the next is built.
            controller.pause().stop().destroy();
        }
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        return controller.get();
    }

    private static ShadowWebView web(ScreenActivity activity) {
        // activity.webView wraps the view, which is cast to WebView to reach its shadow.
        return shadowOf((android.webkit.WebView) activity.webView.getView());
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A real-time 10 s deadline; idling the main looper on each pass delivers work posted from
        // download threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    /** Status code and body of a request; the body is sent as a form when given. */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        // HttpURLConnection throws on getInputStream for error codes, so those bodies come from
        // the error stream. The result reads like 200 <p>v1</p>.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        return code + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void settingsOpensWithoutValidConfigUnlessAfterSchoolInstalled() {
        // With no configuration yet, the activity opens Settings.
        Intent started = shadowOf(start()).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());

        PackageInfo info = new PackageInfo();
        info.packageName = "link.qingzhou.after_school";
        // With the after_school package present, Settings is not opened; the package is removed
        // again so later starts find it absent.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertNull(shadowOf(start()).getNextStartedActivity());
        shadowOf(app.getPackageManager()).removePackage("link.qingzhou.after_school");

        configure(null);
        // Any configured device, even one without a deviceUrl, also skips Settings.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void plainDeviceUrlLoadsPageWithParametersAndReloadsSameUrl() {
        configure("http://127.0.0.1:9/page");
        SharedPreferencesUtils.get(app).edit().putString("web_version_file", "www-1.zip").commit();

        ScreenActivity activity = start();
        String url = web(activity).getLastLoadedUrl();
        String prefix = "http://127.0.0.1:9/page" + PAGE_QUERY;
        assertTrue(url, url.startsWith(prefix));
        // The rest after the prefix is the MIME Base64 of the server address; the MIME decoder
        // tolerates line breaks in it.
        assertEquals("http://srv:9/", new String(Base64.getMimeDecoder().decode(url.substring(prefix.length()))));
        assertEquals(View.GONE, activity.findViewById(R.id.no_www_box).getVisibility());
        assertNull("a plain URL drops the kept web zip", SharedPreferencesUtils.get(app).getString("web_version_file", null));

        // Pause and resume reload the page once without loading a new URL.
        controller.pause().resume();
        assertEquals(1, web(activity).getReloadInvocations());
        assertEquals(url, web(activity).getLastLoadedUrl());
    }

    private static byte[] zip(String index) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A zip with one entry, index.html, holding the given markup.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(index.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Serves zip at /web/NAME on a free port. */
    private static HttpServer serve(String name, byte[] zip) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact /web/NAME path is found, so a request for any other zip gets 404.
            boolean found = exchange.getRequestURI().getPath().equals("/web/" + name);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? zip.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(zip);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void zipUpgradeUnpacksServesAndIsKeptUntilItChanges() throws Exception {
        HttpServer server = serve("www-1.zip", zip("<p>v1</p>"));
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/web/";
        try {
            configure(base + "www-1.zip");
            ScreenActivity activity = start();
            // Download and unpacking run off the main thread, and the success toast marks their
            // end.
            waitFor("升级成功", () -> "升级成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("www-1.zip", SharedPreferencesUtils.get(app).getString("web_version_file", null));
            // The zip is unpacked into the files directory under its name without .zip.
            assertTrue(new File(app.getFilesDir(), "www-1/index.html").isFile());
            assertTrue(web(activity).getLastLoadedUrl().startsWith(LOCAL_PAGE));
            // qz_version lists both the web zip and the app package.
            String versions = SharedPreferencesUtils.get(app).getString("qz_version", "");
            assertTrue(versions, versions.contains("www-1.zip") && versions.contains("link.qingzhou.face_display"));

            // A later start: the same zip is current, and the kept copy is served.
            ShadowLog.clear();
            // Clearing the log and counting toasts shows that this start neither downloads again
            // nor toasts; only the not-updated log line appears.
            int toasts = ShadowToast.shownToastCount();
            activity = start();
            waitFor("程序未更新", () -> logged("web-main", "程序未更新"));
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertTrue(web(activity).getLastLoadedUrl().startsWith(LOCAL_PAGE));
            assertEquals("200 <p>v1</p>", http("http://localhost:8081/index.html", null));
            // A file missing from the kept folder gives 404.
            assertEquals(404, Integer.parseInt(http("http://localhost:8081/none.js", null).split(" ")[0]));

            // www-2.zip is not served, so this upgrade fails with 404 in the toast, and
            // web_version_file keeps www-1.zip.
            DeviceConfigV2.get().setString("deviceUrl", base + "www-2.zip");
            start();
            waitFor("升级失败", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("升级失败："));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
            assertEquals("www-1.zip", SharedPreferencesUtils.get(app).getString("web_version_file", null));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void upgradeWhileAPageIsShownServesTheNewRootAndReloads() throws Exception {
        HttpServer server = serve("www-2.zip", zip("<p>v2</p>"));
        try {
            File kept = new File(app.getFilesDir(), "www-1");
            // www-1 is set up as the kept version; the activity then upgrades to www-2 while that
            // page is shown.
            assertTrue(kept.mkdirs());
            Files.write(new File(kept, "index.html").toPath(), "<p>v1</p>".getBytes(StandardCharsets.UTF_8));
            SharedPreferencesUtils.get(app).edit().putString("web_version_file", "www-1.zip").commit();
            configure("http://127.0.0.1:" + server.getAddress().getPort() + "/web/www-2.zip");

            ScreenActivity activity = start();
            // One reload marks the switch, after which port 8081 serves the v2 index.
            waitFor("reload", () -> web(activity).getReloadInvocations() == 1);
            assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
            assertTrue(web(activity).getLastLoadedUrl().startsWith(LOCAL_PAGE));
            assertEquals("200 <p>v2</p>", http("http://localhost:8081/index.html", null));
        } finally {
            server.stop(0);
        }
    }

    private void createLocalWww() throws Exception {
        File www = new File("/system/etc/link.qingzhou.face_display/www");
        createdWww = www;
        // Climbs to the topmost folder that does not exist yet, so tearDown deletes exactly the
        // tree this run made. The assertion refuses to run over a folder that already exists.
        while (!createdWww.getParentFile().exists()) {
            createdWww = createdWww.getParentFile();
        }
        assertTrue("cannot create " + www + " (or it exists already)", !createdWww.exists() && www.mkdirs());
        Files.write(new File(www, "index.html").toPath(), "<p>local</p>".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void localWwwFolderIsServedBeforeAnyConfig() throws Exception {
        createLocalWww();
        ScreenActivity activity = start();
        // Settings still opens for lack of config, yet the local www page is loaded, with an empty
        // baseUrl since no server is set.
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String url = web(activity).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:8081/index.html#/?") && url.endsWith("&baseUrl="));
        assertEquals("200 <p>local</p>", http("http://localhost:8081/index.html", null));
    }

    @Test
    public void localWwwFolderIsServedWithoutDeviceUrl() throws Exception {
        createLocalWww();
        configure(null);

        ScreenActivity activity = start();
        assertTrue(web(activity).getLastLoadedUrl().startsWith(LOCAL_PAGE));
        assertEquals(View.GONE, activity.findViewById(R.id.no_www_box).getVisibility());
        assertEquals("200 <p>local</p>", http("http://localhost:8081/index.html", null));
    }

    @Test
    public void withNeitherTheNoWwwBoxShows() {
        configure(null);
        ScreenActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_www_box).getVisibility());
        // With neither a deviceUrl nor a local www folder, nothing is loaded and no_www_box is
        // shown.
        assertNull(web(activity).getLastLoadedUrl());
    }

    @Test
    public void localServerRunsWhileResumedAndFreesItsPortOnPause() throws Exception {
        configure(null);
        ScreenActivity activity = start();
        View preview = activity.findViewById(link.qingzhou.face_display.R.id.camera_preview);
        assertEquals(View.GONE, preview.getVisibility());

        // A form POST of type cameraPreviewTemp answers code 0, and the camera preview is later
        // shown on the main thread.
        String answer = http("http://127.0.0.1:" + MyWebServer.PORT + "/", "type=cameraPreviewTemp&par=");
        assertTrue(answer, answer.startsWith("200 ") && answer.contains("\"code\":0"));
        waitFor("preview shown", () -> preview.getVisibility() == View.VISIBLE);

        // Pausing closes the server socket, so a new connection is refused.
        controller.pause();
        try {
            http("http://127.0.0.1:" + MyWebServer.PORT + "/", "type=x");
            fail("the port is still open after pause");
        } catch (ConnectException expected) {
            // freed
        }
        controller.resume();
        // After resume the server answers again, and the unknown type x gets code 2.
        assertTrue(http("http://127.0.0.1:" + MyWebServer.PORT + "/", "type=x").contains("\"code\":2"));
    }
}

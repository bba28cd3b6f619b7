/*
 * Answers image requests from a disk cache, or downloads them and caches the bytes before handing
 * them to the WebView. A request counts as an image when its URL starts with http and either its
 * path ends in a listed extension or an Accept header starts with image/. Anything else, and any
 * failed download, goes on through chain.proceed. Cache hits return the provider's stream, while
 * fresh downloads are buffered whole in memory so the same bytes can be both stored and served.
 */
package tech.easily.hybridcache.lib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tech.easily.hybridcache.lib.cache.SimpleCacheProvider;

/**
 * 图片拦截器：图片请求先查磁盘缓存，没有时下载并存入缓存；其它请求交给下一个拦截器
 */
public class ImageInterceptor extends BaseInterceptor {

    private static final String TAG = "ImageInterceptor";
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("png", "jpg", "jpeg", "gif", "webp", "bmp", "svg", "ico");

    private final SimpleCacheProvider cacheProvider;

    public ImageInterceptor(Context context, SimpleCacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public WebResourceResponse intercept(Chain chain) {
        String url = chain.getRequestUrl();
        Map<String, String> headers = chain.getRequestHeaders();
        String extension = getExtension(url);
        // Schemes such as data: or file: are never intercepted, whatever their extension.
        if (!url.startsWith("http") || !(IMAGE_EXTENSIONS.contains(extension) || acceptsImage(headers))) {
            return chain.proceed(url, headers);
        }

        String mimeType = extension.isEmpty() ? "image/*" : "image/" + ("jpg".equals(extension) ? "jpeg" : "svg".equals(extension) ? "svg+xml" : extension);
        InputStream cached = cacheProvider.get(url);
        if (cached != null) {
            Log.d(TAG, "命中缓存: " + url);
            return new WebResourceResponse(mimeType, null, cached);
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Any status other than 200 gives up on caching and lets the rest of the chain load
            // the URL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "下载图片失败: " + url + ", HTTP " + conn.getResponseCode());
                return chain.proceed(url, headers);
            }
            // A server type such as image/png; charset=x is cut to image/png, while a missing or
            // non-image type keeps the guess made from the extension.
            if (conn.getContentType() != null && conn.getContentType().startsWith("image/")) {
                mimeType = conn.getContentType().split(";")[0];
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            byte[] data = out.toByteArray();
            // put can throw IOException, which the catch below handles like a failed download, so
            // the fetched bytes are dropped and the chain is asked instead.
            cacheProvider.put(url, data);
            Log.d(TAG, "缓存图片: " + url + ", " + data.length + " bytes");
            return new WebResourceResponse(mimeType, null, new ByteArrayInputStream(data));
        } catch (IOException e) {
            Log.e(TAG, "下载图片失败: " + url + ", " + e.getMessage());
            return chain.proceed(url, headers);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Takes the text after the last dot of the URL path, lower-cased, with the query ignored:
     * /a/b.PNG?x=1 gives png, while /a.b/c or a path with no dot gives an empty string because no
     * dot lies in the last segment.
     */
    private static String getExtension(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null || path.lastIndexOf('.') < path.lastIndexOf('/') + 1) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean acceptsImage(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Accept".equalsIgnoreCase(header.getKey()) && header.getValue() != null && header.getValue().startsWith("image/")) {
                return true;
            }
        }
        return false;
    }
}

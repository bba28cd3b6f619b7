/*
 * Serves files under a configurable root directory to clients on localhost port 8081. get()
 * creates the singleton and also restarts it whenever it is not running, so every call to get is
 * also a start attempt. setWwwRoot may be called before or after startup; until a root is set,
 * every request gets a 404.
 */
package link.qingzhou.common.web;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 在 localhost:8081 上提供本地网页（www 根目录由 setWwwRoot 设置）
 */
public class StaticWebServer extends NanoHTTPD {

    private static final String TAG = "StaticWebServer";
    public static final int PORT = 8081;

    private static StaticWebServer instance;

    /**
     * volatile, so a root set on one thread is seen by the serving threads; serve reads it once
     * per request.
     */
    private volatile String wwwRoot;

    private StaticWebServer() {
        // Bound to "localhost", so other machines cannot connect.
        super("localhost", PORT);
    }

    /**
     * 第一次使用时启动服务
     */
    public static synchronized StaticWebServer get() {
        if (instance == null) {
            instance = new StaticWebServer();
        }
        if (!instance.isAlive()) {
            try {
                // A start failure is logged and the unstarted instance is still returned; the next
                // get call retries.
                instance.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                Log.i(TAG, "静态网页服务已启动，端口 " + PORT);
            } catch (IOException e) {
                Log.e(TAG, "静态网页服务启动失败：" + e.getMessage());
            }
        }
        return instance;
    }

    public void setWwwRoot(String wwwRoot) {
        Log.i(TAG, "setWwwRoot: " + wwwRoot);
        this.wwwRoot = wwwRoot;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // Directory URIs get index.html appended: "/" becomes "/index.html" and "/app/" becomes
        // "/app/index.html".
        if (uri == null || uri.isEmpty() || uri.endsWith("/")) {
            uri = (uri == null ? "/" : uri) + "index.html";
        }
        String root = wwwRoot;
        if (root == null) {
            return notFound(uri);
        }
        // The URI is resolved as a path under the root.
        File file = new File(root, uri);
        if (!file.isFile()) {
            return notFound(uri);
        }
        try {
            // NanoHTTPD picks the MIME type from the file extension; the stream is sent with the
            // file length as a fixed-length response.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new FileInputStream(file), file.length());
        } catch (IOException e) {
            Log.e(TAG, "read failed: " + file + ", " + e.getMessage());
            // Read errors are answered with 404 rather than 500.
            return notFound(uri);
        }
    }

    private Response notFound(String uri) {
        Log.d(TAG, "404: " + uri);
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found: " + uri);
    }
}

/*
 * Local HTTP endpoint that hands the "type" and "par" request parameters to registered callbacks,
 * the same pair the page passes to callJava. The constructor binds port 8080 and starts serving at
 * once, so a failure to bind surfaces as an IOException from the constructor. serve offers each
 * request to the callbacks in registration order until one reports it handled, then answers with a
 * JSON code: 0 handled, 1 bad request, 2 not handled.
 */
package link.qingzhou.common.web;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本地 HTTP 接口：GET/POST 请求的参数 type、par 交给回调处理，与网页的 callJava(type, par) 相同
 */
public class MyWebServer extends NanoHTTPD {

    private static final String TAG = "MyWebServer";
    public static final int PORT = 8080;

    public interface Callback {
        boolean onCallJava(String type, String par);
    }

    /**
     * A copy-on-write list lets serve threads iterate while addCallback runs on another thread.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public MyWebServer(Context context) throws IOException {
        super(PORT);
        // The boolean argument makes NanoHTTPD's listener threads daemon threads.
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Log.i(TAG, "web server started on port " + PORT);
    }

    public void addCallback(Callback callback) {
        // Duplicates are ignored, so a callback registered twice still runs at most once per
        // request.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (Method.POST.equals(session.getMethod()) || Method.PUT.equals(session.getMethod())) {
            try {
                // POST and PUT bodies are read here so that form-encoded fields join the query
                // parameters read below.
                session.parseBody(null);
            } catch (IOException | ResponseException e) {
                Log.e(TAG, "parse body failed: " + e.getMessage());
                return json(Response.Status.BAD_REQUEST, 1, "请求错误：" + e.getMessage());
            }
        }
        Map<String, String> parms = session.getParms();
        String type = parms.get("type");
        String par = parms.get("par");
        Log.d(TAG, session.getMethod() + " " + session.getUri() + " type=" + type + ", par=" + par);
        if (type == null || type.isEmpty()) {
            return json(Response.Status.BAD_REQUEST, 1, "缺少参数 type");
        }

        // The first callback that returns true wins, and later callbacks are not called.
        boolean handled = false;
        for (Callback callback : callbacks) {
            if (callback.onCallJava(type, par)) {
                handled = true;
                break;
            }
        }
        // An unhandled type still returns HTTP 200; code 2 tells the client that no callback
        // handled it.
        return json(Response.Status.OK, handled ? 0 : 2, handled ? "ok" : "未处理");
    }

    private Response json(Response.Status status, int code, String msg) {
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        Response response = newFixedLengthResponse(status, "application/json; charset=utf-8", body.toJSONString());
        // Lets a page served from another origin, such as the local static server, read the reply.
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }
}

/*
 * Serializes an entry record to JSON on the caller's thread, builds the target URL from the
 * configured "servier" value, and queues the HTTP POST on a single daemon worker thread, so
 * callers never wait on the network. Because the executor has one thread, records are posted one
 * at a time in the order reportRecord is called. Results and failures end up only in the log:
 * nothing is retried or returned to the caller.
 */
package link.qingzhou.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.EntryRecordDO;

/**
 * 出入记录上报：以 JSON POST 到配置 servier 下的 ENTRY_RECORD_PATH
 */
public class RecordReporter {

    private static final String TAG = "RecordReporter";
    public static final String ENTRY_RECORD_PATH = "/api/entryRecord";

    /**
     * Created lazily by get(). The method is synchronized, so concurrent first calls share one
     * instance and therefore one worker queue.
     */
    private static RecordReporter instance;

    /**
     * The thread is a daemon, so a queued report does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized RecordReporter get() {
        if (instance == null) {
            instance = new RecordReporter();
        }
        return instance;
    }

    public void reportRecord(final EntryRecordDO record) {
        // The body is built before the server check, so a record that cannot be reported still
        // appears in full in the error log.
        final String body = JSON.toJSONString(record);
        final String server = DeviceConfigV2.get().getString("servier");
        if (StringUtils.isEmpty(server)) {
            Log.e(TAG, "未配置服务器地址，记录未上报: " + body);
            return;
        }
        final String url = (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + ENTRY_RECORD_PATH;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, body);
            }
        });
    }

    private void post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            Log.d(TAG, "上报记录: " + url + ", " + body);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            // Fixed-length streaming sends the UTF-8 byte count as the body length, not the
            // character count.
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int code = conn.getResponseCode();
            // For status 400 and above the body is taken from the error stream, because
            // getInputStream throws for those codes.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String response = "";
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // The loop stops when read returns 0 or -1.
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                in.close();
                response = new String(bos.toByteArray(), StandardCharsets.UTF_8);
            }
            Log.i(TAG, "上报结果: " + code + ", " + response);
        } catch (Exception e) {
            // Any exception, including connect and read timeouts, is logged and swallowed.
            Log.e(TAG, "上报失败: " + e.getMessage());
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection even after a failure.
                conn.disconnect();
            }
        }
    }
}

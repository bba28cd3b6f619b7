// Stand-in for the Hikvision Hatom stream player (com.hikvision.hatomplayer.DefaultHatomPlayer): start opens a
// TCP connection to the stream URL's host:port (http 80, https 443, rtsp 554 by default) and reports SUCCESS or
// FAILED through the status callback; stop closes it and reports FINISH. No media is decoded.
package com.hikvision.hatomplayer;

import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

/**
 * start uses the URL kept by setDataSource, connects on the calling thread for up to two seconds,
 * and keeps the socket until stop. Each status goes straight to the callback set beforehand, and
 * stop reports FINISH even when nothing was started. The surface holder, play config and audio
 * switch are only logged.
 */
public class DefaultHatomPlayer implements HatomPlayer {
    private static final String TAG = "DefaultHatomPlayer";
    private static final int CONNECT_TIMEOUT = 2000;
    private PlayCallback.PlayStatusCallback statusCallback;
    private String url;
    private Socket socket;

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        Log.d(TAG, "setSurfaceHolder: " + holder);
    }

    @Override
    public void setPlayConfig(PlayConfig playConfig) {
        Log.d(TAG, "setPlayConfig: hardDecode " + playConfig.hardDecode);
    }

    @Override
    public void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback) {
        statusCallback = callback;
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        Log.d(TAG, "setDataSource: " + url);
        this.url = url;
    }

    @Override
    public void start() {
        Log.d(TAG, "start: " + url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        int port = uri.getPort();
        if (port < 0) {
            if ("http".equals(scheme)) {
                port = 80;
            } else if ("https".equals(scheme)) {
                port = 443;
            } else if ("rtsp".equals(scheme)) {
                port = 554;
            }
        }
        if (uri.getHost() == null || port < 0) {
            report(PlayCallback.Status.FAILED, "不支持的流地址");
            return;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
            report(PlayCallback.Status.FAILED, "连接失败 " + uri.getHost() + ":" + port + " " + e.getMessage());
            return;
        }
        socket = s;
        report(PlayCallback.Status.SUCCESS, "");
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop: " + url);
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            socket = null;
        }
        report(PlayCallback.Status.FINISH, "");
    }

    @Override
    public void enableAudio(boolean enable) {
        Log.d(TAG, "enableAudio: " + enable);
    }

    private void report(PlayCallback.Status status, String msg) {
        Log.d(TAG, "status: " + status + ", " + msg);
        if (statusCallback != null) {
            statusCallback.onPlayerStatus(status, msg);
        }
    }
}

// Stand-in for the Hikvision Hatom stream player interface (com.hikvision.hatomplayer.HatomPlayer):
// the members HKUrlCameraView calls.
package com.hikvision.hatomplayer;

import android.view.SurfaceHolder;

import java.util.Map;

public interface HatomPlayer {
    void setSurfaceHolder(SurfaceHolder holder);

    void setPlayConfig(PlayConfig playConfig);

    void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback);

    void setDataSource(String url, Map<String, String> headers);

    void start();

    void stop();

    void enableAudio(boolean enable);
}

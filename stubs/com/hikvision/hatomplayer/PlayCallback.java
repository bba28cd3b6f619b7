// Stand-in for the Hikvision Hatom player's callbacks (com.hikvision.hatomplayer.PlayCallback):
// the play status and its listener.
package com.hikvision.hatomplayer;

public interface PlayCallback {
    enum Status {
        SUCCESS,
        FAILED,
        FINISH
    }

    interface PlayStatusCallback {
        void onPlayerStatus(Status status, String msg);
    }
}

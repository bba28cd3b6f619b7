/*
 * Stand-in for the "ys" device vendor API: the reboot and silent install RebootService and
 * InstallUtils call. Each call is logged; nothing is done to the machine.
 */
package com.ys.rkapi;

import android.content.Context;
import android.util.Log;

public class MyManager {
    private static final String TAG = "MyManager";
    private static MyManager instance;

    public static MyManager getInstance(Context context) {
        Log.d(TAG, "getInstance: " + context);
        if (instance == null) {
            instance = new MyManager();
        }
        return instance;
    }

    public void reboot() {
        Log.i(TAG, "reboot");
    }

    public void silentInstallApk(String path) {
        Log.i(TAG, "silentInstallApk: " + path);
    }
}

/*
 * Stand-in for the "lingke" device vendor API (class zcapi in package com): the reboot and
 * install RebootService and InstallUtils call. Each call is logged; nothing is done to the machine.
 */
package com;

import android.content.Context;
import android.util.Log;

public class zcapi {
    private static final String TAG = "zcapi";

    public void getContext(Context context) {
        Log.d(TAG, "getContext: " + context);
    }

    public void reboot() {
        Log.i(TAG, "reboot");
    }

    public void InstallApk(String path, boolean autoStart) {
        Log.i(TAG, "InstallApk: " + path + ", " + autoStart);
    }
}

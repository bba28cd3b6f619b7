/*
 * Stand-in for the "hq" device vendor API: the reboot and silent install RebootService and
 * InstallUtils call. Each call is logged; nothing is done to the machine.
 */
package com.ixdavo.api.manager;

import android.content.Context;
import android.util.Log;

public class PhApiManager {
    private static final String TAG = "PhApiManager";
    private static PhApiManager instance;

    public static PhApiManager getInstance(Context context) {
        Log.d(TAG, "getInstance: " + context);
        if (instance == null) {
            instance = new PhApiManager();
        }
        return instance;
    }

    public void systemReboot() {
        Log.i(TAG, "systemReboot");
    }

    public void silentInstallApk(String path) {
        Log.i(TAG, "silentInstallApk: " + path);
    }
}

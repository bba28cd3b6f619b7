/*
 * Stand-in for the Hikvision DMB SDK's InfoUtilApi: the silent install InstallUtils and HikSDK
 * ask for. It logs the request and answers 0, the SDK's code for an accepted call.
 */
package com.hikvision.dmb.util;

import android.util.Log;

public class InfoUtilApi {
    public static int silentInstallation(String apkPath) {
        Log.i("InfoUtilApi", "silentInstallation: " + apkPath);
        return 0;
    }
}

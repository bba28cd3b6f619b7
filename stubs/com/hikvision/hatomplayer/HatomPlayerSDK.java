// Stand-in for the Hikvision Hatom player SDK entry (com.hikvision.hatomplayer.HatomPlayerSDK): init only logs.
package com.hikvision.hatomplayer;

import android.app.Application;
import android.util.Log;

public class HatomPlayerSDK {
    private static final String TAG = "HatomPlayerSDK";

    public static void init(Application application, String appKey, boolean printLog) {
        Log.d(TAG, "init: appKey " + appKey + ", printLog " + printLog);
    }
}

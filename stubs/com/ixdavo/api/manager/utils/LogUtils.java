/*
 * Stand-in for the "hq" device vendor API's LogUtils: the error log SysFileUtils writes, passed to
 * android.util.Log.
 */
package com.ixdavo.api.manager.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

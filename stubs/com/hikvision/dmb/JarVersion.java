/*
 * Stand-in for the Hikvision DMB SDK's JarVersion: the build time of the SDK jar.
 */
package com.hikvision.dmb;

import android.util.Log;

public class JarVersion {
    public static String getJarBuildTime() {
        Log.d("JarVersion", "getJarBuildTime");
        return null;
    }
}

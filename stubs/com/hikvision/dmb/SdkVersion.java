/*
 * Stand-in for the Hikvision DMB SDK's SdkVersion: the version record IInfoService answers.
 */
package com.hikvision.dmb;

import android.util.Log;

public class SdkVersion {
    private String sdkBuildTime;

    public String getSdkBuildTime() {
        Log.d("SdkVersion", "getSdkBuildTime: " + sdkBuildTime);
        return sdkBuildTime;
    }
}

/*
 * Static entry point for device features that hands every call to a backend chosen by the flavor
 * string given to init: "hik" selects HikSDK, "qj" selects QingJuSDK, and anything else selects
 * DefaultSDK. init must run first, because a switch on a null String throws NullPointerException.
 */
package link.qingzhou.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DeviceInfoUtil {
    public static DeviceSDKInterface getDeviceSDK() {
        // The backend is looked up again on every call, so a later init with another flavor
        // redirects all further calls.
        switch (padFlavor) {
            case "hik":
                return HikSDK.getInstance();
            case "qj":
                return QingJuSDK.getInstance();
            default:
                return DefaultSDK.getInstance();
        }

    }

    private static String padFlavor = null;
    public static void init(Context context, String flavor) {
        Log.d("DeviceInfo", "init :" + flavor);
        padFlavor = flavor;
        // The chosen backend is initialised here with the given context; backends not selected are
        // never initialised.
        getDeviceSDK().init(context);
    }

    public static String getSn() {
        return getDeviceSDK().getSn();
    }

    public static String getMac() {
        return getDeviceSDK().getMac();
    }

    public static boolean install(String path) {
        return getDeviceSDK().install(path);
    }

    public static void setPowerTime() {
        getDeviceSDK().setPowerTime();
    }

    public static void led(boolean open) {
        getDeviceSDK().led(open);
    }

    public static void disableComingCall() {
        getDeviceSDK().disableComingCall();
    }

    public static void forceTop(boolean forceTop) {
        getDeviceSDK().forceTop(forceTop);
    }

    public static void openComReader() {
        getDeviceSDK().openComReader();
    }

    public static void showNavBar(boolean show) {
        getDeviceSDK().showNavBar(show);
    }

    public static void listenHeadStatus() {
        getDeviceSDK().listenHeadStatus();
    }

    public static void setActivity(Activity activity) {
        getDeviceSDK().setActivity(activity);
    }

}

/*
 * Fallback device backend used when no vendor backend is selected. It reads the serial from the
 * ro.serialno system property and the MAC from DeviceUtils. install reports failure, and every
 * other hardware call does nothing.
 */
package link.qingzhou.common.utils;

import android.app.Activity;
import android.content.Context;

public class DefaultSDK implements DeviceSDKInterface{

    private static DefaultSDK defaultSDK = null;

    /**
     * Created on the first call, then the same instance is returned.
     */
    public static DefaultSDK getInstance() {
        if (defaultSDK == null) {
            defaultSDK = new DefaultSDK();
        }
        return defaultSDK;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public String getSn() {
        return DeviceUtils.getProp("ro.serialno");
    }

    @Override
    public String getMac() {
        return DeviceUtils.getMac();
    }

    @Override
    public boolean install(String path) {
        // Reports failure for every path, so callers see the install as not done.
        return false;
    }

    @Override
    public void setPowerTime() {

    }

    @Override
    public void reboot() {

    }

    @Override
    public void led(boolean status) {

    }

    @Override
    public void disableComingCall() {

    }

    @Override
    public void forceTop(boolean status) {

    }

    @Override
    public void openComReader() {

    }

    @Override
    public void showNavBar(boolean status) {

    }

    @Override
    public void listenHeadStatus() {

    }

    @Override
    public void setActivity(Activity activity) {

    }
}

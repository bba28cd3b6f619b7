/*
 * Contract for a device backend, covering identity (serial, MAC), app install, power and reboot,
 * LED, calls, window and navigation-bar control, and head status.
 */
package link.qingzhou.common.utils;

import android.app.Activity;
import android.content.Context;

public interface DeviceSDKInterface {
    /**
     * Called once from DeviceInfoUtil.init before the other methods are used.
     */
    void init(Context context);

    String getSn();
    String getMac();
    boolean install(String path);
    void setPowerTime();
    void reboot();
    void led(boolean status);
    void disableComingCall();
    void forceTop(boolean status);
    void openComReader();
    void showNavBar(boolean status);

    void listenHeadStatus();
    void setActivity(Activity activity);
}

package link.qingzhou.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gt.IGTManager;
import com.gt.Manager;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.hardware.QingJuRfidReaderProcessor;
import link.qingzhou.common.hardware.SerialPortHelper;

/**
 * Device operations for flavor "qj": every call goes through com.gt.Manager to the "gt_manager"
 * system service.
 */
public class QingJuSDK implements DeviceSDKInterface {
    private static final String TAG = "QingJuSDK";

    /**
     * Day mask with all seven days set, so the power schedule repeats every day.
     */
    private static final int EVERY_DAY = 0x7F;

    private static QingJuSDK qingJuSDK = null;

    private Context context;
    private Activity activity;

    public static QingJuSDK getInstance() {
        if (qingJuSDK == null) {
            qingJuSDK = new QingJuSDK();
        }
        return qingJuSDK;
    }

    @Override
    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
    }

    @Override
    public String getSn() {
        return Manager.getDeviceSN(context);
    }

    @Override
    public String getMac() {
        return Manager.getEthMac(context);
    }

    @Override
    public boolean install(String path) {
        Log.d(TAG, "install: " + path);
        return Manager.installPackage(context, path, true);
    }

    /**
     * Reads "powerOnTime" and "powerOffTime" ("HH:mm") from the device config and sets them as the
     * daily power schedule. Skipped when either is missing or malformed.
     */
    @Override
    public void setPowerTime() {
        JSONObject config = DeviceConfigV2.get().getDevice().getConfig();
        String powerOnTime = config.getString("powerOnTime");
        String powerOffTime = config.getString("powerOffTime");
        int[] on = parseTime(powerOnTime);
        int[] off = parseTime(powerOffTime);
        if (on == null || off == null) {
            Log.i(TAG, "开关机时间未设置或格式错误，跳过，开机: " + powerOnTime + "，关机: " + powerOffTime);
            return;
        }
        Log.i(TAG, "设置开关机时间，开机: " + powerOnTime + "，关机: " + powerOffTime);
        Manager.setSchedulePower(context, off[0], off[1], on[0], on[1], EVERY_DAY);
    }

    /**
     * "HH:mm" to {hour, minute}, or null when it is not a valid time of day.
     */
    private static int[] parseTime(String time) {
        if (time == null) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            return new int[]{hour, minute};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void reboot() {
        Log.d(TAG, "reboot");
        Manager.reboot(context);
    }

    @Override
    public void led(boolean status) {
        Manager.setLedBrightness(context, IGTManager.LED_WHITE, status ? 255 : 0);
    }

    @Override
    public void disableComingCall() {
        Manager.setDisableAllComingCall(context, true);
    }

    @Override
    public void forceTop(boolean status) {
        Log.d(TAG, "forceTop: " + status);
        Manager.openForceTopActivity(context, status);
    }

    /**
     * Opens the QingJu card reader on ttyS1; cards are posted as EventRfidCodeReaded.
     */
    @Override
    public void openComReader() {
        SerialPortHelper.get().init("/dev/ttyS1", 9600, new QingJuRfidReaderProcessor());
    }

    @Override
    public void showNavBar(boolean status) {
        Log.d(TAG, "showNavBar: " + status);
        Manager.setShowNavBar(context, status);
    }

    @Override
    public void listenHeadStatus() {
        Manager.setHeadphonePutDownEndCall(context, true);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

package link.qingzhou.common.utils;

import android.content.Context;
import android.util.Log;

import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;

/**
 * Device operations for flavor "hik" through the com.hikvision.dmb SDK. Operations the SDK has no
 * call for are DefaultSDK's.
 */
public class HikSDK extends DefaultSDK {
    private static final String TAG = "HikSDK";

    private static HikSDK hikSDK = null;

    private Context context;

    public static HikSDK getInstance() {
        if (hikSDK == null) {
            hikSDK = new HikSDK();
        }
        return hikSDK;
    }

    @Override
    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
    }

    @Override
    public String getSn() {
        return InfoSystemApi.getSerialNumber();
    }

    /**
     * The SDK answers 0 when the installation is accepted.
     */
    @Override
    public boolean install(String path) {
        Log.d(TAG, "install: " + path);
        return InfoUtilApi.silentInstallation(path) == 0;
    }

    @Override
    public void reboot() {
        Log.d(TAG, "reboot");
        InfoSystemApi.reboot();
    }

    /**
     * Keeps the app on top by making it the forced launcher, or releases it.
     */
    @Override
    public void forceTop(boolean status) {
        Log.d(TAG, "forceTop: " + status);
        if (status) {
            InfoSystemApi.setLauncherForced(context.getPackageName());
        } else {
            InfoSystemApi.removeDefaultLauncher(context.getPackageName());
        }
    }
}

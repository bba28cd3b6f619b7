/*
 * Sets up the device app when its process starts. It publishes itself as a static instance, starts
 * log recording and loads device config limited to validConfigs. It then initialises IoT, TTS,
 * device info, power timing, the serial reader, reboot and install helpers, most of them with the
 * build flavor. Last, it prepares the QbSdk web core and its settings. The static instance is set
 * before the other steps, so that views created later, such as HKUrlCameraView, can read it.
 */
package link.qingzhou.face_display;

import android.util.Log;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.payload.ValueWrapper;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;
import java.util.Map;

import link.qingzhou.common.AppData;
import link.qingzhou.common.LogRecordServer;
import link.qingzhou.common.RebootService;
import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.hardware.SerialPortReaderUtils;
import link.qingzhou.common.iot.AliIotUtils;
import link.qingzhou.common.utils.DeviceInfoUtil;
import link.qingzhou.common.utils.InstallUtils;
import link.qingzhou.common.utils.TtsUtils;

/**
 * 应用程序的 Application 类
 *
 */
public class MyApp extends AppData {
    private String TAG="MyApp";

    /**
     * Null until onCreate runs; getMyApp returns this field.
     */
    static MyApp myApp;

    public static MyApp getMyApp() {
        return myApp;
    }

    /**
     * Passed to DeviceConfigV2 as its default values; nothing in this class adds entries.
     */
    public static Map<String, ValueWrapper> defaultConfig = new HashMap<String, ValueWrapper>();

    /**
     * Config keys handed to DeviceConfigV2.init; the names are used exactly as written.
     */
    private static String[] validConfigs = new String[]{
            "servier",
            "showHeaderTime",
            "rebootTime",
            "deviceUrl",
    };

    // 程序入口
    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before any step that may call getMyApp.
        myApp = this;
        LogRecordServer logRecordServer = new LogRecordServer();
        // Log recording starts before the other steps.
        logRecordServer.startRecord(this, 50000, 30);

        DeviceConfigV2.get().init(this, validConfigs, defaultConfig);
        AliIotUtils.getInstance().qzInit(this);

        TtsUtils.get().init(getBaseContext());
        // DeviceInfoUtil is initialised before PowerTimer, whose handler calls
        // DeviceInfoUtil.setPowerTime.
        DeviceInfoUtil.init(this, BuildConfig.FLAVOR);
        // forceTop(true) and showNavBar(false) are applied at every process start.
        DeviceInfoUtil.forceTop(true);
        DeviceInfoUtil.showNavBar(false);
        // This registers PowerTimer on the EventBus, so config changes from now on re-apply the
        // power schedule.
        PowerTimer.get().init(this);

        SerialPortReaderUtils.initReader(this, BuildConfig.FLAVOR);
        // RebootService is initialised before it receives the flavor.
        RebootService.getInstance().init(this);
        RebootService.getInstance().setFLAVOR(BuildConfig.FLAVOR);
        InstallUtils.setFLAVOR(BuildConfig.FLAVOR, this);
        QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核

        Log.i("QbSdk", "X5内核状态: " + QbSdk.isX5Core());

        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.i("QbSdk", "加载X5内核" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Log.i("QbSdk", "内核初始化完成");
            }
        };

        //x5内核初始化接口
        QbSdk.initX5Environment(getBaseContext(), cb);

        // The listener reports the core download and install progress by logs and short toasts;
        // after install it asks for a manual restart.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int code) {
                Log.i("QbSdk", "Core Download success");
                Toast.makeText(getBaseContext(), "内核下载成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInstallFinish(int code) {
                Log.i("QbSdk", "Core Install success");
                Toast.makeText(getBaseContext(), "内核安装成功，请手动重启", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.i("QbSdk", "Core Downloading: " + progress);
            }
        });

        // These TBS settings are passed to initTbsSettings after initX5Environment has been
        // called.
        HashMap<String, Object> map = new HashMap<>();
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);
    }
}

/*
 * Exercises DeviceInfoUtil's device SDK layer. Under the default qj choice, calls go through
 * gt_manager: startup calls show in the log, and GtRecorder records later calls by method name and
 * arguments and returns canned answers. A config change event makes the SDK read powerOnTime and
 * powerOffTime from DeviceConfigV2 and push a daily schedule, while bad times send nothing. The
 * hik choice reaches an IInfoService binder registered in ShadowServiceManager, and the @After
 * hook resets the static state that lookup caches.
 */
package link.qingzhou.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.gt.GtRecorder;
import com.hikvision.dmb.IInfoService;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.SdkVersion;
import com.hikvision.dmb.system.InfoSystemManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.DeviceDo;
import link.qingzhou.common.eventbus.EventConfigChanged;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The qj device SDK as MyApp starts it, and the power schedule applied on
 * config changes; the hik SDK through the device's INFO_SERVICE.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropTheInfoService() throws Exception {
        // InfoManager and InfoSystemManager keep their instance and services in static fields;
        // nulling them makes the next hik init look the service up again.
        Field[] fields = {InfoManager.class.getDeclaredField("mInstance"), InfoManager.class.getDeclaredField("mService"),
                InfoSystemManager.class.getDeclaredField("mService")};
        for (Field field : fields) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // The shadow's static binder map outlives the test, so the INFO_SERVICE entry is removed
        // by reflection.
        Field services = ShadowServiceManager.class.getDeclaredField("binderServices");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).remove("INFO_SERVICE");
    }

    @Test
    public void startUnderQjDrivesGtManager() {
        assertTrue(DeviceInfoUtil.getDeviceSDK() instanceof QingJuSDK);
        List<String> asked = new ArrayList<>();
        // Startup calls are logged under this tag as method[arguments], the form the next
        // assertion matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gt_manager")) {
            asked.add(item.msg);
        }
        assertTrue(asked.toString(), asked.contains("openForceTopActivity[true]") && asked.contains("setShowNavBar[false]"));

        GtRecorder gt = GtRecorder.install(app);
        // Answers are keyed by method name and handed back to the SDK as the device's reply.
        gt.answers.put("getDeviceSN", "SN-0042");
        gt.answers.put("getEthMac", "00:11:22:33:44:55");
        assertEquals("SN-0042", DeviceInfoUtil.getSn());
        assertEquals("00:11:22:33:44:55", DeviceInfoUtil.getMac());
    }

    private static void setPowerTimes(String on, String off) {
        JSONObject config = new JSONObject();
        config.put("powerOnTime", on);
        config.put("powerOffTime", off);
        DeviceDo device = new DeviceDo();
        device.setConfig(config);
        DeviceConfigV2.get().setDevice(device);
    }

    @Test
    public void configChangeAppliesTheDailyPowerSchedule() throws Exception {
        GtRecorder gt = GtRecorder.install(app);
        setPowerTimes("07:30", "22:05");
        EventBus.getDefault().post(new EventConfigChanged());
        // 07:30 and 22:05 arrive as separate hour and minute numbers. await waits for the call
        // because the event subscriber need not run on the posting thread.
        assertTrue(gt.calls.toString(), gt.await("setSchedulePower[7, 30, 22, 5, 127]"));
    }

    @Test
    public void missingOrMalformedPowerTimesAreSkipped() {
        GtRecorder gt = GtRecorder.install(app);
        // One case each: no off time, a dot instead of a colon, and hour 24. Every one must be
        // skipped without a gt call.
        String[][] times = {{"07:30", null}, {"7.30", "22:05"}, {"24:00", "22:05"}};
        for (String[] t : times) {
            setPowerTimes(t[0], t[1]);
            DeviceInfoUtil.setPowerTime();
        }
        assertEquals("[]", gt.calls.toString());
    }

    @Test
    public void hikReachesTheInfoService() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy logs each method name called on the system interface and returns HIK-7
        // for getSerialNumber, null for anything else.
        IInfoSystem system = (IInfoSystem) Proxy.newProxyInstance(IInfoSystem.class.getClassLoader(),
                new Class<?>[]{IInfoSystem.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return m.getName().equals("getSerialNumber") ? "HIK-7" : null;
                });
        IInfoService service = (IInfoService) Proxy.newProxyInstance(IInfoService.class.getClassLoader(),
                new Class<?>[]{IInfoService.class}, (p, m, a) -> m.getName().equals("getInfoSystem") ? system
                        : m.getName().equals("getSdkVersion") ? new SdkVersion() : null);
        ShadowServiceManager.addBinderService("INFO_SERVICE", IInfoService.class, service);

        DeviceInfoUtil.init(app, "hik");
        try {
            assertEquals("HIK-7", DeviceInfoUtil.getSn());
            DeviceInfoUtil.getDeviceSDK().reboot();
            // Exactly these two calls, so init itself made none on the system interface.
            assertEquals("[getSerialNumber, reboot]", calls.toString());
        } finally {
            // Restores qj so later tests get the default SDK.
            DeviceInfoUtil.init(app, "qj");
        }
    }

    @Test
    public void shellCommandReportsExitCodeAndBothOutputs() {
        ShellUtil.CommandResult result = ShellUtil.execCommand("echo out; echo err >&2; exit 3", false);
        // Exit code 3 and each stream's single line, without its trailing newline, come back
        // separately.
        assertEquals(3, result.result);
        assertEquals("out", result.successMsg);
        assertEquals("err", result.errorMsg);
    }
}

/*
 * Covers RebootService's daily schedule, read from the rebootTime setting, and its per-flavor
 * reboot calls. scheduledDelay builds a fresh service, runs init, then empties its executor to
 * read the delay of the single queued task; the @After method shuts down whatever executor the
 * last build left. Reboots are checked from outside, either through the GtRecorder's recorded
 * calls or by waiting for a vendor API's log under that flavor's tag.
 */
package link.qingzhou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ZysjSystemManager;

import com.gt.GtRecorder;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.face_display.BuildConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * "rebootTime" schedules one reboot, and each flavor reboots through its vendor
 * API. Only known flavors are set, so the shell "reboot" fallback never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RebootServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RebootService rebootService;

    @After
    public void cancelSchedule() {
        if (rebootService != null && rebootService.service != null) {
            rebootService.service.shutdownNow();
        }
    }

    /** Seconds until the reboot init schedules, or -1 when it schedules none. */
    private long scheduledDelay() {
        rebootService = new RebootService();
        rebootService.init(app);
        if (rebootService.service == null) {
            return -1;
        }
        // shutdownNow both keeps the reboot from ever running and returns the queued task, whose
        // Delayed view gives the remaining seconds.
        List<Runnable> tasks = rebootService.service.shutdownNow();
        assertEquals(1, tasks.size());
        return ((Delayed) tasks.get(0)).getDelay(TimeUnit.SECONDS);
    }

    @Test
    public void rebootTimeSchedulesOneRebootTodayOrTomorrow() {
        // With no setting nothing is scheduled, and 0330 without a colon is not accepted either.
        assertEquals(-1, scheduledDelay());
        DeviceConfigV2.get().setString("rebootTime", "0330");
        assertEquals(-1, scheduledDelay());

        // One time lies two minutes ahead and one two minutes behind, with seconds zeroed: at
        // 10:00:30, +2 gives 10:02, due in about 90 s, and -2 gives 09:58, already past, so it is
        // due tomorrow in about 23 h 57 m.
        for (int minutes : new int[]{2, -2}) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.MINUTE, minutes);
            at.set(Calendar.SECOND, 0);
            String time = String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            Calendar expected = Calendar.getInstance();
            expected.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY));
            expected.set(Calendar.MINUTE, at.get(Calendar.MINUTE));
            expected.set(Calendar.SECOND, 0);
            if (expected.before(Calendar.getInstance())) {
                expected.add(Calendar.DAY_OF_MONTH, 1);
            }
            long expectedSeconds = (expected.getTimeInMillis() - System.currentTimeMillis()) / 1000;
            DeviceConfigV2.get().setString("rebootTime", time);
            // A 5 second tolerance absorbs the time between computing the expectation and init
            // reading the clock.
            assertEquals(time, expectedSeconds, scheduledDelay(), 5);
        }
    }

    @Test
    public void qjRebootsThroughGtManager() throws Exception {
        // The reboot runs on another thread, so await polls the recorder for up to 5 s.
        GtRecorder gt = GtRecorder.install(app);
        RebootService.getInstance().reboot("test");
        assertTrue(gt.calls.toString(), gt.await("reboot[]"));
    }

    @Test
    public void otherFlavorsRebootThroughTheirVendorApi() throws Exception {
        // A ZysjSystemManager is registered as the zysj service; its class name is also the log
        // tag expected for the xxy flavor.
        shadowOf(app).setSystemService("zysj", new ZysjSystemManager());
        String[][] flavors = {{"lingke", "zcapi"}, {"xingma", "SmdtManager"}, {"xxy", "ZysjSystemManager"},
                {"ys", "MyManager"}, {"hq", "PhApiManager"}};
        // The flavor is changed on the instance getInstance returns, so finally sets it back to
        // the build's flavor for later tests.
        RebootService service = RebootService.getInstance();
        try {
            for (String[] flavor : flavors) {
                service.setFLAVOR(flavor[0]);
                service.reboot("test");
                String asked = null;
                // Each flavor gets up to 100 polls, 50 ms apart, for any message under its tag
                // that mentions reboot in any letter case.
                for (int i = 0; i < 100 && asked == null; i++) {
                    Thread.sleep(50);
                    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(flavor[1])) {
                        asked = item.msg.toLowerCase().contains("reboot") ? item.msg : asked;
                    }
                }
                assertTrue(flavor[0], asked != null);
            }
        } finally {
            service.setFLAVOR(BuildConfig.FLAVOR);
        }
    }
}

/*
 * Drives the WatchDog service end to end. Once created, it must show a foreground notification
 * with an icon and set the crash-report user id. A client bound through the AIDL stub then
 * registers a package, a pid and a 5000 ms timeout, and the test advances the clock while polling
 * ShadowProcess for a kill of that pid. The expected sequence: no check before the first
 * heartbeat, a kill once a beat is older than the timeout, a NEW_TASK relaunch of the package, no
 * check until the relaunched app beats, and nothing after stop.
 */
package link.qingzhou.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;

import java.time.Duration;

import link.qingzhou.common.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A bound client's heartbeats keep its process; a stale one is killed and its
 * package relaunched. Time is Robolectric's clock, advanced by the test; the checker runs each
 * second on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDogTest {
    private static final int PID = 4242;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Advances the clock, then gives the checker time for one more round. */
    private static boolean killedAfter(long seconds) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        // Polls for at most 20 × 100 ms of real time and leaves early once the kill appears,
        // because the kill happens on the checker's thread some time after the clock moves.
        for (int i = 0; i < 20 && !ShadowProcess.wasKilled(PID); i++) {
            Thread.sleep(100);
        }
        return ShadowProcess.wasKilled(PID);
    }

    @Test
    public void staleHeartbeatKillsAndRelaunches() throws Exception {
        ServiceController<WatchDog> controller = Robolectric.buildService(WatchDog.class).create();
        WatchDog dog = controller.get();
        try {
            assertNotNull(shadowOf(dog).getLastForegroundNotification().getSmallIcon());
            assertEquals("watchdog_" + DeviceUtils.getMac(), CrashReport.getUserId());
            WatchDogInterface watchDog = WatchDogInterface.Stub.asInterface(dog.onBind(new Intent()));
            String pkg = app.getPackageName();
            watchDog.startMonitor(pkg, PID, 5000);
            assertFalse("no heartbeat yet, not checked", killedAfter(10));
            watchDog.postHeartBeat(pkg);
            // Clock steps add up: the beat is 4 s old here, under the 5000 ms timeout. Two more
            // seconds make it 6 s, past the timeout, so the next call sees the kill.
            assertFalse(killedAfter(4));
            assertTrue(killedAfter(2));
            Intent started = null;
            // The relaunch also comes from the checker thread, so it is polled for up to 20 × 50
            // ms.
            for (int i = 0; i < 20 && started == null; i++) {
                Thread.sleep(50);
                started = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(pkg, started.getComponent().getPackageName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Cleared so that the next killedAfter reports only kills that happen after the
            // relaunch.
            ShadowProcess.clearKilledProcesses();
            assertFalse("relaunched, not checked before its first beat", killedAfter(10));

            watchDog.stop(pkg);
            // Sleeping past one checker period and then clearing discards any kill from a round
            // that overlapped the stop.
            Thread.sleep(1100);
            ShadowProcess.clearKilledProcesses();
            assertFalse("stopped", killedAfter(10));
            controller.destroy();
            assertTrue(dog.service.isShutdown());
        } finally {
            // Shuts the executor down even when an assertion fails, so its checker thread does not
            // outlive the test.
            dog.service.shutdownNow();
        }
    }
}

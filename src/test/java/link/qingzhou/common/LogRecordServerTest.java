/*
 * Checks that starting the test application as MyApp brings up the log recorder, which finds no
 * logcat to run, logs that under the LogRecordServer tag, and leaves the application running.
 */
package link.qingzhou.common;

import static org.junit.Assert.assertTrue;

import link.qingzhou.face_display.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** MyApp starts the log recorder; without a logcat command it says so and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class LogRecordServerTest {

    @Test
    public void withoutLogcatTheRecorderLogsItAndTheAppRuns() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // The message can arrive after startup, so the log is polled every 20 ms for up to 5 s
        // before the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowLog.getLogsForTag("LogRecordServer").stream().noneMatch(i -> i.msg.startsWith("logcat 无法启动"))) {
            assertTrue("no word from LogRecordServer", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertTrue(MyApp.getMyApp() == RuntimeEnvironment.getApplication());
    }
}

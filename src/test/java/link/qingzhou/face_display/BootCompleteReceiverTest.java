/*
 * Sends boot broadcasts through the system and checks that each one launches ScreenActivity. It
 * then calls the receiver directly with an unrelated action and checks that nothing is launched.
 */
package link.qingzhou.face_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boot broadcasts start the app's launcher activity; other actions only log. */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootBroadcastsStartTheLauncherActivity() {
        // The second action is a non-standard string that the receiver must route exactly like
        // ACTION_BOOT_COMPLETED.
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, "android.intent.action.BOOT_P0"}) {
            app.sendBroadcast(new Intent(action));
            // Broadcasts are delivered on the main looper, so the looper is idled before the
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(action, ScreenActivity.class.getName(), started.getComponent().getClassName());
        }
        // Called directly, so no manifest filter is involved and the receiver itself has to ignore
        // this action.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

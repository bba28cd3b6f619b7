/*
 * Starts the app under Robolectric and checks the first screen. It confirms that the application
 * object is the one MyApp hands out, that the layout holds the web view, the camera preview and a
 * hidden settings view, and that runtime permissions are requested.
 */
package link.qingzhou.face_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithTheScreen() {
        // MyApp.getMyApp() must return the very instance Robolectric created, so code that reaches
        // the application statically sees the running one.
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getMyApp());

        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.webview) instanceof com.tencent.smtt.sdk.WebView);
        assertTrue(activity.findViewById(R.id.camera_preview) instanceof PreviewView);
        // The settings view starts invisible, not gone, so it still takes its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.settings).getVisibility());
        // Not yet granted: the screen asks for what it checks, the camera as well as the microphone.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}

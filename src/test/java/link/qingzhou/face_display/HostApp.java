package link.qingzhou.face_display;

import static org.robolectric.Shadows.shadowOf;

import com.gt.GTManagerStandIn;

/**
 * MyApp as the device starts it: the device's "gt_manager" system service exists before the app.
 * Robolectric keeps static state between tests in one JVM, where Android starts a new process, so
 * the singletons of the previous run are dropped first.
 */
public class HostApp extends MyApp {

    @Override
    public void onCreate() {
        TestState.reset();
        shadowOf(this).setSystemService("gt_manager", GTManagerStandIn.create());
        super.onCreate();
    }
}

package link.qingzhou.face_display;

import static org.robolectric.Shadows.shadowOf;

import com.gt.GTManagerStandIn;

/**
 * MyApp as the device starts it: the device's "gt_manager" system service exists before the app.
 * Robolectric keeps static state between tests in one JVM, where Android starts a new process, so
 * the singletons of the previous run are dropped first, and the screens it left resumed are
 * paused (their web server frees its port). The X5 SDK's core download (there is no
 * X5 server here) is let finish before the app goes on, since its thread and the main thread take
 * the SDK's locks in opposite order. After the launcher's `restart`, the app's kept data is put
 * back first.
 */
public class HostApp extends MyApp {

    @Override
    public void onCreate() {
        Launcher.restoreData(this);
        TestState.reset();
        registerActivityLifecycleCallbacks(TestState.RESUMED_TRACKER);
        shadowOf(this).setSystemService("gt_manager", GTManagerStandIn.create());
        super.onCreate();
        TestState.stopTbsDownloader();
    }
}

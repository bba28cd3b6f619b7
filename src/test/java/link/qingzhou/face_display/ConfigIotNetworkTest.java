/*
 * Checks how ScreenActivity and Settings react to configuration, cloud messages and connectivity.
 * Saved settings must reach the page and the power schedule, cloud topics must become callJs
 * scripts, and network changes must update the status view and reload the page. Scripts are read
 * back from the evaluated list of the web view's RecordingWebViewShadow. Cloud traffic enters
 * through LinkKit's deliverFromCloud, so each check needs the main looper idled after the action.
 */
package link.qingzhou.face_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.gt.GtRecorder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.DeviceDo;
import link.qingzhou.common.eventbus.EventNetworkStateChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConfigIotNetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen with its page loaded, online (which reloads it) and 5 s after, so callJs reaches the page. */
    private ScreenActivity loadedScreen() {
        // Saving servier and deviceUrl before launch gives the screen a page to load.
        Map<String, String> config = new HashMap<>();
        config.put("servier", "http://127.0.0.1:1");
        config.put("deviceUrl", "http://127.0.0.1:2/app");
        DeviceConfigV2.get().save(config);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // 7 s of simulated time covers the online reload plus the 5 s wait. Clearing afterwards
        // leaves each test only the scripts its own actions cause.
        ShadowLooper.idleMainLooper(7000, TimeUnit.MILLISECONDS);
        scripts(screen).clear();
        return screen;
    }

    private static List<String> scripts(ScreenActivity screen) {
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webview)).getView();
        return ((RecordingWebViewShadow) Shadow.extract(web)).evaluated;
    }

    /**
     * Delivers the text as UTF-8 bytes on the given topic, as if it came from the cloud, then runs
     * what was posted to the main looper.
     */
    private static void cloud(String topic, String text) {
        LinkKit.getInstance().deliverFromCloud(topic, text.getBytes(StandardCharsets.UTF_8));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsShowsLocationOnlyAndSavingReachesPageAndPowerTimer() throws Exception {
        // GtRecorder collects each call as a string of the method name and argument list, which is
        // checked at the end.
        GtRecorder gt = GtRecorder.install(app);
        DeviceDo device = new DeviceDo();
        device.getConfig().put("powerOnTime", "07:00");
        device.getConfig().put("powerOffTime", "22:30");
        DeviceConfigV2.get().setDevice(device);
        ScreenActivity screen = loadedScreen();

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.setting_camera).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_location).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_door).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_network).getVisibility());

        LinearLayout fields = settings.findViewById(R.id.config_fields);
        // Config fields carry their key as the hint, so rebootTime is found by its hint text.
        for (int i = 0; i < fields.getChildCount(); i++) {
            EditText field = (EditText) fields.getChildAt(i);
            if ("rebootTime".contentEquals(field.getHint())) {
                field.setText("03:30");
            }
        }
        ((EditText) settings.findViewById(R.id.setting_location)).setText("12");
        settings.findViewById(R.id.setting_save).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(settings.isFinishing());
        // Only the edited key changes; servier keeps the value saved by loadedScreen.
        assertEquals("03:30", DeviceConfigV2.get().getString("rebootTime"));
        assertEquals("http://127.0.0.1:1", DeviceConfigV2.get().getString("servier"));
        assertEquals(Integer.valueOf(12), DeviceConfigV2.get().getDevice().getLocationId());
        // The saved config is pushed to the page as an escaped JSON string inside callJs('config',
        // ...).
        assertTrue(scripts(screen).get(0), scripts(screen).get(0).startsWith("javascript:callJs('config',")
                && scripts(screen).get(0).contains("\\\"locationId\\\":12"));
        long end = System.currentTimeMillis() + 5000;
        // The schedule is set off the main thread, so it is polled for up to 5 s. 07:00 and 22:30
        // appear as hour and minute pairs before the last argument.
        while (!gt.calls.contains("setSchedulePower[7, 0, 22, 30, 127]") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(gt.calls.toString(), gt.calls.contains("setSchedulePower[7, 0, 22, 30, 127]"));
    }

    @Test
    public void validConfigStartsWithoutSettings() {
        DeviceConfigV2.get().setString("servier", "http://127.0.0.1:1");
        Robolectric.buildActivity(ScreenActivity.class).setup();
        Intent started;
        // Every queued start is drained, and an intent without a component counts as not Settings.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(Settings.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    private static void assertNotEquals(String unexpected, String actual) {
        assertFalse(unexpected.equals(actual));
    }

    @Test
    public void iotMessagesReachThePageByTopic() {
        ScreenActivity screen = loadedScreen();
        // Four of these topics are forwarded; the last one, 'other', produces no script.
        cloud("/pk/dev/user/msg", "m1");
        cloud("/pk/dev/user/article", "a1");
        cloud("/pk/dev/user/manualSync", "s1");
        cloud("/pk/dev/user/leave", "l1");
        cloud("/pk/dev/user/other", "o1");
        assertEquals(4, scripts(screen).size());
        // The topic's last segment becomes type and the text becomes data. Both are packed as
        // JSON, then escaped once more to sit inside the single-quoted callJs argument.
        assertEquals("javascript:callJs('iot','{\\\"data\\\":\\\"m1\\\",\\\"type\\\":\\\"msg\\\"}')", scripts(screen).get(0));
        assertTrue(scripts(screen).get(1).contains("\\\"type\\\":\\\"article\\\""));
        assertTrue(scripts(screen).get(2).contains("\\\"type\\\":\\\"manualSync\\\""));
        assertTrue(scripts(screen).get(3).contains("\\\"type\\\":\\\"leave\\\""));
    }

    @Test
    public void qzcMessagesReachThePageUnderTheirType() {
        ScreenActivity screen = loadedScreen();
        // A qzc message without data is not forwarded. With data, its type names the callJs event
        // and the data is passed as the argument.
        cloud("/pk/dev/user/qzc", "{\"type\":\"afterSchool\"}");
        cloud("/pk/dev/user/qzc", "{\"type\":\"afterSchool\",\"data\":\"x1\"}");
        cloud("/pk/dev/user/qzc", "{\"type\":\"sync_all\",\"data\":\"all\"}");
        assertEquals(2, scripts(screen).size());
        assertEquals("javascript:callJs('afterSchool','x1')", scripts(screen).get(0));
        assertEquals("javascript:callJs('sync_all','all')", scripts(screen).get(1));
    }

    @Test
    public void iotConfigUpdatesTheConfigAndThePage() {
        ScreenActivity screen = loadedScreen();
        cloud("/sys/pk/dev/thing/service/property/set",
                "{\"params\":{\"rebootTime\":\"04:00\",\"unknown\":\"u\",\"device\":{\"id\":9},\"schoolInfo\":{\"id\":5}}}");
        assertEquals("04:00", DeviceConfigV2.get().getString("rebootTime"));
        assertEquals("", DeviceConfigV2.get().getString("unknown"));
        assertEquals(9, DeviceConfigV2.get().getDevice().getId());
        assertTrue(scripts(screen).get(0).contains("\\\"schoolInfo\\\":{\\\"id\\\":5}"));
    }

    public static class StateRecorder {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onEvent(EventNetworkStateChanged event) {
            states.add(event.getState());
        }
    }

    private void network(boolean on) {
        // When on, a connected Wi-Fi NetworkInfo is made active; when off, there is no active
        // network. The broadcast then lets receivers read the new state.
        NetworkInfo info = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkStatesShowAndOnlineReloadsThePage() {
        ScreenActivity screen = loadedScreen();
        TextView stat = screen.findViewById(R.id.iot_stat);
        TextView workInfo = screen.findViewById(R.id.work_info);
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webview)).getView();
        StateRecorder recorder = new StateRecorder();
        EventBus.getDefault().register(recorder);
        // After loadedScreen the status shows E, and the current reload count becomes the baseline
        // for the online reload.
        assertEquals("E", stat.getText().toString());
        int reloads = shadowOf(web).getReloadInvocations();

        network(false);
        assertEquals("无网络", stat.getText().toString());
        assertNotNull(stat.getAnimation());
        workInfo.setText("");
        network(true);
        assertEquals("IOT离线", stat.getText().toString());
        assertEquals(R.drawable.text_bg_red, shadowOf(stat.getBackground()).getCreatedFromResId());
        assertTrue(workInfo.getText().toString().startsWith("ip: "));
        // One more second of simulated time is needed before state 99 arrives and the status turns
        // back to E on green with no animation.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        // The states arrive in order: 0 after the outage, 1 on reconnect, and 99 after the delay.
        assertEquals(List.of(0, 1, 99), recorder.states);
        assertEquals("E", stat.getText().toString());
        assertEquals(R.drawable.text_bg_green, shadowOf(stat.getBackground()).getCreatedFromResId());
        assertNull(stat.getAnimation());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        ((ViewGroup) stat.getParent()).removeView(stat);
        assertFalse("off the screen, it leaves EventBus", EventBus.getDefault().isRegistered(stat));
    }
}

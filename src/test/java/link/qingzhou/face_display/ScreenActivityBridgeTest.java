/*
 * Checks both directions of the bridge between the page and the app through a ScreenActivity built
 * by Robolectric. Each test calls the page's "android" interface object or sends touches, keys and
 * connectivity changes, then advances the main looper's clock. Results are read from recorded side
 * effects: started activities, toasts, TextToSpeech, scripts kept by RecordingWebViewShadow, log
 * lines, requests reaching a local HTTP server, and the workInfo text. Timing tests move the clock
 * in exact steps to pin when delayed work fires.
 */
package link.qingzhou.face_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.DeviceDo;
import link.qingzhou.common.eventbus.EventNetworkStateChanged;
import link.qingzhou.common.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The page and the app talk both ways, through ScreenActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityBridgeTest {

    /**
     * The version text the workInfo line must end with.
     */
    private static final String VERSION = "1.468.03251703_X5qj";

    private ActivityController<ScreenActivity> controller;
    private ScreenActivity activity;
    private RecordingWebViewShadow webShadow;
    private WebActivity.WebAppInterface page;

    @Before
    public void setUp() {
        // Built without an intent and driven through create, start and resume; each test gets a
        // new activity.
        controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        activity = controller.get();
        android.webkit.WebView sys = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
        // Typed as RecordingWebViewShadow so tests can read every evaluated script, not only the
        // last one.
        webShadow = Shadow.extract(sys);
        page = (WebActivity.WebAppInterface) webShadow.getJavascriptInterface("android");
        assertNotNull("the page's 'android' object", page);
        // Start-up work is run and the activities it started are dropped, so each test sees only
        // what it causes itself.
        idle();
        drainStarted();
    }

    @After
    public void tearDown() {
        // Closes the activity so the next test's one does not overlap with it.
        controller.pause().stop().destroy();
    }

    /**
     * Runs only the tasks already due, without moving the clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due on the way.
     */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void drainStarted() {
        ShadowActivity sa = shadowOf(activity);
        // getNextStartedActivity removes each entry, so the loop ends once the record is empty.
        while (sa.getNextStartedActivity() != null) {
            // drop activities started during start-up (Settings when no config is set)
        }
    }

    /** The host's network goes on or off, as Android reports it. */
    private void network(boolean on) {
        // Null stands for offline; the broadcast is needed for the app to notice, and the idle
        // lets its handlers run.
        NetworkInfo info = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private void touch() {
        // Down then up at (10, 10) with time 0, delivered to the activity as one tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void ttsIsQueuedForSpeaking() {
        page.callJava("tts", "请刷卡");
        idle();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("请刷卡", tts.getLastSpokenText());
        // QUEUE_ADD queues a new text behind one still being spoken instead of cutting it off.
        assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());
    }

    @Test
    public void openSettingsFromPageAndMenuKey() {
        page.callJava("openSettings", "");
        // Checked without idling, so opening Settings from the page must start the activity
        // straight away.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());

        // dispatchKeyEvent must return true, meaning the activity consumed the menu key.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void jumpAppStartsInstalledAppElseToast() {
        // Only the first package is installed, so the second jumpApp finds no app to start.
        PackageInfo info = new PackageInfo();
        info.packageName = "link.qingzhou.other";
        shadowOf(activity.getPackageManager()).installPackage(info);

        page.callJava("jumpApp", "{\"pkgName\":\"link.qingzhou.other\",\"clzName\":\"link.qingzhou.other.Main\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("link.qingzhou.other", started.getComponent().getPackageName());
        assertEquals("link.qingzhou.other.Main", started.getComponent().getClassName());
        // The start must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        page.callJava("jumpApp", "{\"pkgName\":\"link.qingzhou.missing\",\"clzName\":\"link.qingzhou.missing.Main\"}");
        // The toast only appears after the looper runs, unlike the immediate start above.
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entryReportReachesServerAsJson() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 takes a free port; each request is recorded as "METHOD path content-type body"
        // for the asserts below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                in.transferTo(bos);
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                        + bos.toString(StandardCharsets.UTF_8));
            }
            // Length -1 answers 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points the app's configured server at the local one; the idle lets the change take
            // effect.
            DeviceConfigV2.get().setString("servier", "http://127.0.0.1:" + server.getAddress().getPort());
            idle();

            page.callJava("entryReport", "");
            // The comment holds a quote so the request must be encoded as real JSON, and deviceId
            // 0 checks that a zero id is left out.
            page.callJava("entryReport", "{\"userId\":7,\"comment\":\"进'门\",\"deviceId\":0,\"stateDictId\":2}");
            page.callJava("entryReport", "{\"userId\":8,\"comment\":\"出\",\"deviceId\":5,\"stateDictId\":3}");

            // The empty par sends nothing: the first request to arrive is the second call's.
            String first = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no request reached the server", first);
            assertTrue(first, first.startsWith("POST /api/entryRecord application/json"));
            JSONObject record = JSON.parseObject(first.substring(first.indexOf('{')));
            assertEquals(7L, record.getLongValue("userId"));
            assertEquals("进'门", record.getString("comment"));
            assertEquals(2, record.getIntValue("stateDictId"));
            assertFalse("deviceId 0 is not sent", record.containsKey("deviceId"));

            String second = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(second);
            record = JSON.parseObject(second.substring(second.indexOf('{')));
            assertEquals(8L, record.getLongValue("userId"));
            assertEquals(5L, record.getLongValue("deviceId"));
            // The empty call must send nothing, so no third request may arrive within 300 ms.
            assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void videoTempIsOnlyLoggedAndUnknownTypeDoesNothing() {
        // The log is cleared and the toast count noted so that only this test's effects are
        // counted.
        ShadowLog.clear();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        int toasts = ShadowToast.shownToastCount();
        page.callJava("videoTemp", "{\"a\":1}");
        page.callJava("noSuchType", "{\"a\":1}");
        // Twenty seconds of looper time lets any delayed reaction happen before the asserts.
        idleFor(20000);

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScreenActivity")) {
            // The log line must match exactly, argument included.
            logged |= item.msg.equals("JAVACALL_VIDEO_PRE: {\"a\":1}");
        }
        assertTrue(logged);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(tts.getLastSpokenText());
    }

    /** The argument of a callJs call, unescaped as the page's JavaScript would read it. */
    private static String jsArg(String js, String type) {
        // Fails on any script that is not a callJs call of this type with a single-quoted
        // argument.
        String prefix = "javascript:callJs('" + type + "','";
        assertTrue(js, js.startsWith(prefix) && js.endsWith("')"));
        String body = js.substring(prefix.length(), js.length() - 2);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            // Bare quotes or newlines would break the page's JavaScript, so only escaped forms may
            // appear.
            assertFalse("unescaped quote or line break in " + js, c == '\'' || c == '\n');
            if (c == '\\') {
                // A backslash escapes the next character; "\n" becomes a newline and anything else
                // stands for itself, so "a\'b\nc" gives a'b, a newline, then c.
                c = body.charAt(++i);
                c = c == 'n' ? '\n' : c;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Test
    public void callJsWaitsForPageThenSendsConfigAndOperations() {
        DeviceDo device = new DeviceDo();
        device.setId(12);
        // The name holds a single quote, double quotes, a newline and a backslash, so the config
        // must survive both JSON and JavaScript escaping.
        device.setName("O'Neil \"gate\"\nA\\B");
        DeviceConfigV2.get().setDevice(device);

        List<String> js = webShadow.evaluated;
        // Offline, with a touch and 11 s of time, no script may be sent, because the page has not
        // loaded.
        network(false);
        touch();
        idleFor(11000);
        assertTrue("nothing before the page has loaded: " + js, js.isEmpty());

        // Online again: the IoT link comes up, state 99 reloads the page, and the page finishes.
        network(true);
        int reloads = webShadow.getReloadInvocations();
        // Waits in 10 ms steps, for at most 10 s of looper time, until the reload count rises.
        for (int i = 0; i < 1000 && webShadow.getReloadInvocations() == reloads; i++) {
            idleFor(10);
        }
        assertEquals(reloads + 1, webShadow.getReloadInvocations());
        // 4980 ms then 20 ms pins the config to exactly 5 s after the reload.
        idleFor(4980);
        assertTrue("nothing within 5 s of the page load: " + js, js.isEmpty());
        idleFor(20);
        assertEquals(js.toString(), 1, js.size());
        JSONObject config = JSON.parseObject(jsArg(js.get(0), "config"));
        assertEquals("O'Neil \"gate\"\nA\\B", config.getJSONObject("device").getString("name"));

        // A touch sends notifyOperation at once, with no looper time needed.
        touch();
        assertEquals(2, js.size());
        assertEquals("", jsArg(js.get(1), "notifyOperation"));
        idleFor(9900);
        // Any key counts as input and sends another notifyOperation.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(3, js.size());
        assertEquals("", jsArg(js.get(2), "notifyOperation"));
        // 9900 ms after the key nothing is sent, and 100 ms later notifyNoOperation arrives, so
        // the quiet period is 10 s counted from the latest input.
        idleFor(9900);
        assertEquals(3, js.size());
        idleFor(100);
        assertEquals(4, js.size());
        assertEquals("", jsArg(js.get(3), "notifyNoOperation"));
    }

    @Test
    public void settingsButtonShowsOnTouchAndHides3sAfterLastTouch() {
        View settings = activity.findViewById(R.id.settings);
        assertEquals(View.INVISIBLE, settings.getVisibility());
        // A touch shows the button; the second touch at 2000 ms restarts the 3 s count, so it is
        // still shown 2900 ms later and hidden at 3000 ms.
        touch();
        assertEquals(View.VISIBLE, settings.getVisibility());
        idleFor(2000);
        touch();
        idleFor(2900);
        assertEquals(View.VISIBLE, settings.getVisibility());
        idleFor(100);
        assertEquals(View.INVISIBLE, settings.getVisibility());
    }

    @Test
    public void workInfoOnStartAndAfterNetworkChange() throws Exception {
        // Collects the IPv4 addresses of this machine's non-loopback interfaces that are up; the
        // activity's ip must be one of them, or empty when there are none.
        List<String> hostIps = new ArrayList<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                if (ni.isUp() && !ni.isLoopback() && a instanceof Inet4Address) {
                    hostIps.add(a.getHostAddress());
                }
            }
        }
        String line = activity.workInfo.getText().toString();
        assertTrue(line, line.startsWith("ip: ") && line.endsWith(" id: 0 ver: " + VERSION));
        // Skips the four characters of "ip: " and ends at " id: ".
        String ip = line.substring(4, line.indexOf(" id: "));
        assertTrue(ip + " not one of " + hostIps, hostIps.isEmpty() ? ip.isEmpty() : hostIps.contains(ip));

        DeviceDo device = new DeviceDo();
        device.setId(42);
        DeviceConfigV2.get().setDevice(device);
        int reloads = webShadow.getReloadInvocations();

        // Going offline refreshes the line to id 42 but does not reload the page.
        network(false);
        assertEquals("ip: " + ip + " id: 42 ver: " + VERSION, activity.workInfo.getText().toString());
        assertEquals(reloads, webShadow.getReloadInvocations());

        device.setId(43);
        DeviceConfigV2.get().setDevice(device);
        // Posting network state 99 refreshes the line to id 43 and reloads the page once.
        EventBus.getDefault().post(new EventNetworkStateChanged(99));
        idle();
        assertEquals("ip: " + ip + " id: 43 ver: " + VERSION, activity.workInfo.getText().toString());
        assertEquals(reloads + 1, webShadow.getReloadInvocations());
    }
}

package link.qingzhou.face_display;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alink.linkkit.api.LinkKit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import link.qingzhou.common.web.WebActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts the app under Robolectric, its host here, and plays the host's and the outside world's
 * part from commands on standard input, one a line:
 * page TYPE JSON, touch, key menu, wait MS, iot TOPIC TEXT, network on|off, surface, boot,
 * pause, resume, show, quit.
 */
public class Launcher {

    @RunWith(RobolectricTestRunner.class)
    public static class Hosted {
        private ActivityController<ScreenActivity> controller;
        private ScreenActivity activity;
        private int toastsShown;
        private int spokenShown;
        private int scriptsShown;

        @Test
        public void run() throws Exception {
            ShadowLog.stream = System.out;
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("HOST application started: " + app.getClass().getSuperclass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            controller = Robolectric.buildActivity(ScreenActivity.class, launch).setup();
            activity = controller.get();
            idle(0);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(app, line);
                } catch (RuntimeException e) {
                    System.out.println("HOST error: " + e);
                }
                idle(0);
            }
            System.out.println("HOST done");
        }

        private void command(Application app, String line) throws Exception {
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "page":
                    WebActivity.WebAppInterface page = (WebActivity.WebAppInterface)
                            shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView()).getJavascriptInterface("android");
                    page.callJava(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "touch":
                    long now = SystemClock.uptimeMillis();
                    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
                    break;
                case "key":
                    if (!"menu".equals(words[1])) {
                        throw new IllegalArgumentException("only: key menu");
                    }
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                    break;
                case "wait":
                    idle(Long.parseLong(words[1]));
                    break;
                case "iot":
                    LinkKit.getInstance().deliverFromCloud(words[1], (words.length > 2 ? words[2] : "").getBytes(StandardCharsets.UTF_8));
                    break;
                case "network":
                    NetworkInfo info = "on".equals(words[1])
                            ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                            : null;
                    shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
                    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    break;
                case "surface":
                    for (SurfaceView view : surfaces(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
                        SurfaceHolder holder = view.getHolder();
                        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                            callback.surfaceCreated(holder);
                        }
                    }
                    break;
                case "boot":
                    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "show":
                    show(app);
                    break;
                default:
                    System.out.println("HOST unknown command: " + words[0]);
            }
        }

        /** Time passes on the main looper; background work gets real time beside it. */
        private void idle(long millis) throws InterruptedException {
            long left = millis;
            do {
                long step = Math.min(left, 100);
                Thread.sleep(Math.max(step / 5, 5));
                ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
                left -= step;
            } while (left > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
        }

        private static List<SurfaceView> surfaces(View view, List<SurfaceView> found) {
            if (view instanceof SurfaceView && view.isShown()) {
                found.add((SurfaceView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    surfaces(((ViewGroup) view).getChildAt(i), found);
                }
            }
            return found;
        }

        private void show(Application app) {
            System.out.println("SHOW activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            printViews(activity.getWindow().getDecorView(), "  ");
            android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
            System.out.println("SHOW url: " + shadowOf(web).getLastLoadedUrl());
            List<String> scripts = ((RecordingWebViewShadow) Shadow.extract(web)).evaluated;
            for (; scriptsShown < scripts.size(); scriptsShown++) {
                System.out.println("SHOW js: " + scripts.get(scriptsShown));
            }
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                System.out.println("SHOW toast: " + org.robolectric.util.ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("SHOW started: " + started.getComponent() + " " + started);
            }
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null) {
                List<String> spoken = shadowOf(tts).getSpokenTextList();
                for (; spokenShown < spoken.size(); spokenShown++) {
                    System.out.println("SHOW spoken: " + spoken.get(spokenShown));
                }
            }
        }

        private static void printViews(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println("SHOW view:" + indent + id + " " + view.getClass().getSimpleName() + text);
            }
            if (view instanceof ViewGroup && !(view instanceof com.tencent.smtt.sdk.WebView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printViews(((ViewGroup) view).getChildAt(i), indent + " ");
                }
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Hosted.class);
        result.getFailures().forEach(f -> System.out.println("HOST failure: " + f + "\n" + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

/*
 * Starts the app under Robolectric, plays the host and the outside world from standard input, and
 * can end the app's process and start it again within one JVM. main runs Hosted as a JUnit test
 * through JUnitCore, and may run it again. Hosted.run opens the launch screen, then reads one
 * command a line, dispatches it and lets time pass after each one. Hosted keeps its own stack of
 * activity controllers, which settle() updates from the activities the app starts and finishes.
 * For `restart`, endProcess copies the data directory aside and sets two system properties; main
 * sees RESTART and runs Hosted again, and HostApp calls restoreData before the app starts.
 * LogBuffer sits between the process and the real standard output.
 */
package link.qingzhou.face_display;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alink.linkkit.api.LinkKit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import link.qingzhou.common.service.WatchDog;
import link.qingzhou.common.service.WatchDogInterface;
import link.qingzhou.common.web.WebActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric, its host here, and plays the host's and the outside world's
 * part from commands on standard input, one a line:
 * page TYPE JSON, toast TEXT, request URL, touch, key menu, click X, type X TEXT, back, wait MS,
 * iot TOPIC TEXT, network on|off, surface, boot, pause, resume, watchdog start|beat|stop,
 * restart, show, quit.
 * As Android does, an activity the app starts in its own package is created on top and becomes the
 * current screen; when it finishes, it is destroyed and the one below restarts.
 */
public class Launcher {
    /** The app's data kept by `restart`, put back by HostApp before the app starts again. */
    private static final String SAVED_DATA = "launcher.savedData";
    /**
     * Set by endProcess and cleared by main at the top of each run, so after a run it is present
     * only if that run ended with `restart`; main's loop condition reads it to decide whether to
     * run Hosted again.
     */
    private static final String RESTART = "launcher.restart";

    /**
     * main runs this through JUnitCore rather than directly, so each run gets a Robolectric
     * environment with its application created anew.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Hosted {
        /**
         * The application Robolectric created for this run; set at the start of run() and used by
         * every command.
         */
        private Application app;
        /**
         * A stack of open screens whose last entry is the current one; run() pushes the launch
         * screen and settle() pushes and pops the rest.
         */
        private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        /**
         * Intents for activities outside this package, or for ones that do not resolve; show()
         * prints them and then empties the list.
         */
        private final List<Intent> otherStarted = new ArrayList<>();
        /**
         * PIDs given to `watchdog start`; a TreeSet, so show() reports killed processes in
         * ascending PID order and lists each PID once.
         */
        private final Set<Integer> watchedPids = new TreeSet<>();
        /**
         * Null until the first `watchdog` command binds the service; endProcess shuts down its
         * executor only when it is set.
         */
        private ServiceController<WatchDog> watchDogService;
        private WatchDogInterface watchDog;
        /**
         * The next three counters hold how many toasts, spoken texts and scripts show() has
         * already printed, so each show prints only the new ones.
         */
        private int toastsShown;
        private int spokenShown;
        private int scriptsShown;

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            // Prints the superclass of the application's class, so when the application is a
            // HostApp the line names MyApp.
            System.out.println("HOST application started: " + app.getClass().getSuperclass().getName() + ", data in " + app.getDataDir());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() drives the launch screen through create, start and resume before it becomes
            // the bottom of the stack.
            screens.add(Robolectric.buildActivity(ScreenActivity.class, launch).setup());
            // Even a wait of zero sleeps 5 ms and runs settle(), so activities the app starts
            // during start-up are opened before the first command is read.
            idle(0);
            String line;
            // readLine returns null only at end of input with nothing read, so a last line without
            // a newline still runs.
            while ((line = readLine(System.in)) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                // quit ends the loop normally; the test passes with RESTART unset, so main exits
                // with status 0.
                if (line.equals("quit")) {
                    break;
                }
                // restart skips "HOST done" and returns; the test passes with RESTART set, so main
                // runs Hosted again and it reads the remaining input.
                if (line.equals("restart")) {
                    endProcess();
                    return;
                }
                // A failing command, including a missing argument that raises
                // ArrayIndexOutOfBoundsException, is only printed; the loop goes on and the clock
                // still moves.
                try {
                    command(line);
                } catch (Exception e) {
                    System.out.println("HOST error: " + e);
                }
                idle(0);
            }
            System.out.println("HOST done");
        }

        /**
         * Throws IndexOutOfBoundsException if every screen has been closed.
         */
        private Activity current() {
            return screens.get(screens.size() - 1).get();
        }

        /**
         * Searches from the bottom of the stack, so the first ScreenActivity opened is the one
         * used even when other screens lie above it.
         */
        private ScreenActivity screen() {
            for (ActivityController<? extends Activity> controller : screens) {
                if (controller.get() instanceof ScreenActivity) {
                    return (ScreenActivity) controller.get();
                }
            }
            throw new IllegalStateException("ScreenActivity is not open");
        }

        /**
         * The cast requires the X5 view's getView() to return the platform WebView, whose shadow
         * holds the JavaScript interfaces, client and loaded URL.
         */
        private static android.webkit.WebView web(ScreenActivity activity) {
            return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
        }

        /**
         * The object the app registered as the page's "android" interface; commands call it
         * directly, as the page's JavaScript would.
         */
        private WebActivity.WebAppInterface page() {
            return (WebActivity.WebAppInterface) shadowOf(web(screen())).getJavascriptInterface("android");
        }

        private void command(String line) throws Exception {
            // At most three parts, so the rest of the line stays whole: "page config {"a": 1}"
            // gives "page", "config" and "{"a": 1}", spaces included.
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "page":
                    page().callJava(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "toast":
                    // Takes the text after "toast " rather than words[1], so toast text may
                    // contain spaces.
                    page().showAndroidToast(line.substring("toast ".length()));
                    break;
                case "request":
                    request(words[1]);
                    break;
                case "touch":
                    // Down and up are sent at the same instant at (10, 10), as a tap, to whichever
                    // screen is current.
                    long now = SystemClock.uptimeMillis();
                    current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                    current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
                    break;
                case "key":
                    if (!"menu".equals(words[1])) {
                        throw new IllegalArgumentException("only: key menu");
                    }
                    pressKey(KeyEvent.KEYCODE_MENU);
                    break;
                case "back":
                    pressKey(KeyEvent.KEYCODE_BACK);
                    break;
                case "click":
                    // The key is everything after "click ", so an id name or visible text with
                    // spaces can be matched.
                    find(line.substring("click ".length()), false).performClick();
                    break;
                case "type":
                    ((EditText) find(words[1], true)).setText(words.length > 2 ? words[2] : "");
                    break;
                case "wait":
                    idle(Long.parseLong(words[1]));
                    break;
                case "iot":
                    // The text after the topic is delivered as UTF-8 bytes; when no text is given
                    // the payload is empty.
                    LinkKit.getInstance().deliverFromCloud(words[1], (words.length > 2 ? words[2] : "").getBytes(StandardCharsets.UTF_8));
                    break;
                case "network":
                    // "on" installs a connected Wi-Fi network; any other word clears the active
                    // network, since null means offline.
                    NetworkInfo info = "on".equals(words[1])
                            ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                            : null;
                    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
                    // Changing the shadow alone notifies no one; the broadcast lets the app's
                    // connectivity receivers react.
                    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    break;
                case "surface":
                    // Robolectric creates no real surface, so for each shown SurfaceView on
                    // ScreenActivity the holder's callbacks are handed surfaceCreated by hand.
                    for (View view : views(screen().getWindow().getDecorView(), new ArrayList<>())) {
                        if (view instanceof SurfaceView) {
                            SurfaceHolder holder = ((SurfaceView) view).getHolder();
                            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                                callback.surfaceCreated(holder);
                            }
                        }
                    }
                    break;
                case "boot":
                    // Limited to the app's package, so only the app's own boot receivers hear it.
                    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
                    break;
                case "pause":
                    // pause and resume act on the top controller only and leave the stack
                    // unchanged.
                    screens.get(screens.size() - 1).pause();
                    break;
                case "resume":
                    screens.get(screens.size() - 1).resume();
                    break;
                case "watchdog":
                    // "watchdog start NAME PID MS" gives words[2] "NAME PID MS", which is split
                    // into the three arguments.
                    watchdog(words[1], words.length > 2 ? words[2].split(" ") : new String[0]);
                    break;
                case "show":
                    show();
                    break;
                // Unknown commands are reported but are not errors, and the clock still moves
                // afterwards.
                default:
                    System.out.println("HOST unknown command: " + words[0]);
            }
        }

        /**
         * Both key events go to the current screen, as one complete press.
         */
        private void pressKey(int code) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }

        /** The shown view on the current screen whose id name, or else whose text (hint), is key. */
        private View find(String key, boolean byHint) {
            // Id names are tried on every shown view before any text, so an id name wins over a
            // view whose text happens to equal the key.
            List<View> shown = views(current().getWindow().getDecorView(), new ArrayList<>());
            for (View view : shown) {
                if (key.equals(idName(view))) {
                    return view;
                }
            }
            for (View view : shown) {
                // For type, only an EditText's hint counts; for click, the text of any TextView
                // counts, buttons included.
                CharSequence text = !(view instanceof TextView) ? null : byHint ? ((TextView) view).getHint() : ((TextView) view).getText();
                if ((!byHint || view instanceof EditText) && text != null && key.contentEquals(text)) {
                    return view;
                }
            }
            // The message names the current screen so a failing script shows where the lookup ran.
            throw new IllegalArgumentException("no view " + key + " on " + current().getClass().getSimpleName());
        }

        /**
         * Views without an id, or whose id is not a resource entry, give "", which find never
         * matches and printViews leaves unnamed.
         */
        private static String idName(View view) {
            try {
                return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                return "";
            }
        }

        /** The WebView asks its client for a resource, from its own thread, as a GET without headers. */
        private void request(String url) throws Exception {
            // The client is the one the app set on the platform WebView; the request carries no
            // headers.
            android.webkit.WebView web = web(screen());
            WebViewClient client = shadowOf(web).getWebViewClient();
            WebResourceRequest request = new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return Uri.parse(url);
                }

                @Override
                public boolean isForMainFrame() {
                    return false;
                }

                @Override
                public boolean isRedirect() {
                    return false;
                }

                @Override
                public boolean hasGesture() {
                    return false;
                }

                @Override
                public String getMethod() {
                    return "GET";
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    return new HashMap<>();
                }
            };
            // A one-element array lets the lambda running on the IO thread hand back its result.
            WebResourceResponse[] answer = new WebResourceResponse[1];
            // Called off the main thread, as a WebView calls it, so a client that waits for work
            // on the main thread is not blocked by its caller.
            Thread io = new Thread(() -> answer[0] = client.shouldInterceptRequest(web, request), "WebView IO");
            io.start();
            // While the IO thread runs, the main looper is drained every 20 ms so that work the
            // client posts there can run and the thread can finish.
            while (io.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                io.join(20);
            }
            // A null answer means the client did not intercept, and the WebView would load the URL
            // itself.
            if (answer[0] == null) {
                System.out.println("HOST request: null, left to the WebView");
                return;
            }
            int bytes = 0;
            // The body is read fully to count its bytes and then closed; a response without data
            // counts as 0 bytes.
            try (InputStream data = answer[0].getData()) {
                bytes = data == null ? 0 : data.readAllBytes().length;
            }
            System.out.println("HOST request: " + answer[0].getMimeType() + ", " + bytes + " bytes");
        }

        /** Another app binds the WatchDog service (once) and calls it. */
        private void watchdog(String call, String[] args) throws Exception {
            // The service is created and bound only once; onBind is called directly, and
            // asInterface wraps the binder it returns.
            if (watchDog == null) {
                Intent bind = new Intent().setClassName(app, WatchDog.class.getName());
                watchDogService = Robolectric.buildService(WatchDog.class, bind).create();
                watchDog = WatchDogInterface.Stub.asInterface(watchDogService.get().onBind(bind));
            }
            switch (call) {
                case "start":
                    // The package is installed first so that it has a launch intent, and the PID
                    // is recorded so that show() can report its kill.
                    installLaunchable(args[0]);
                    watchedPids.add(Integer.parseInt(args[1]));
                    watchDog.startMonitor(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
                    break;
                case "beat":
                    watchDog.postHeartBeat(args[0]);
                    break;
                case "stop":
                    watchDog.stop(args[0]);
                    break;
                default:
                    throw new IllegalArgumentException("watchdog start NAME PID MS | beat NAME | stop NAME");
            }
        }

        /** The watched app is on the device: a package of that name with a launcher activity. */
        private void installLaunchable(String name) throws Exception {
            // A package that already has a launch intent is left as it is.
            if (app.getPackageManager().getLaunchIntentForPackage(name) != null) {
                return;
            }
            // The launcher activity is named NAME.Main, so "com.x" gets "com.x.Main".
            ComponentName main = new ComponentName(name, name + ".Main");
            ShadowPackageManager packages = shadowOf(app.getPackageManager());
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
            System.out.println("HOST installed " + name + " with launcher activity " + main.getClassName());
        }

        /** The app's process ends: its threads and child processes stop, its data is kept. */
        private void endProcess() throws Exception {
            // Flushes SharedPreferences writes still queued by apply() so that the copy below
            // contains them.
            ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
            // Stops the WatchDog's executor, held in its "service" field, so its work does not
            // outlive the process being ended.
            if (watchDogService != null) {
                ((ExecutorService) ReflectionHelpers.getField(watchDogService.get(), "service")).shutdownNow();
            }
            // Child processes the app started are stopped, as they would be when its process ends.
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
            // The data is copied to a temporary directory, and the JVM-wide system property
            // carries its path into the next run.
            Path saved = Files.createTempDirectory("launcher-data");
            copy(app.getDataDir().toPath(), saved);
            System.setProperty(SAVED_DATA, saved.toString());
            System.setProperty(RESTART, "true");
            System.out.println("HOST the app's process ended; it starts again with its preferences and files");
        }

        /** Time passes on the main looper; background work gets real time beside it. */
        private void idle(long millis) throws Exception {
            // Moves on in steps of at most 100 ms, each matched by real sleep of at least 5 ms;
            // idle(250) runs steps of 100, 100 and 50, while idle(0) runs one step of 0 after a 5
            // ms sleep.
            long left = millis;
            do {
                long step = Math.min(left, 100);
                Thread.sleep(Math.max(step, 5));
                ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
                // Settling after every step opens screens as soon as they are started, before
                // later steps run tasks those screens post.
                settle();
                left -= step;
            } while (left > 0);
            // Runs anything that became due during the last step before the final settle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
            settle();
        }

        /** Opens the activities the app started in its own package; closes the finished ones. */
        @SuppressWarnings("unchecked")
        private void settle() throws Exception {
            // getNextStartedActivity removes each intent it returns, so this loop empties the
            // record of started activities.
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
                // Targets outside this package, or intents that do not resolve, are only recorded,
                // not opened.
                if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                    otherStarted.add(started);
                    continue;
                }
                // As on Android, the screen below is paused before the new one is created and
                // stopped after the new one is resumed.
                ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                if (below != null) {
                    below.pause();
                }
                // The activity class is loaded by the resolved name, so an intent that names its
                // target only by action still opens the right class.
                screens.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(target.activityInfo.name), started).setup());
                if (below != null) {
                    below.stop();
                }
                System.out.println("HOST screen opened: " + target.activityInfo.name);
            }
            // Several finished screens can be popped at once; each is destroyed, and the one
            // beneath is restarted and resumed.
            while (!screens.isEmpty() && current().isFinishing()) {
                System.out.println("HOST screen closed: " + current().getClass().getName());
                screens.remove(screens.size() - 1).pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.get(screens.size() - 1).restart().resume();
                }
            }
        }

        /**
         * Walks the tree depth first in pre-order, collecting only shown views, and returns the
         * list passed in so calls can start from a new list.
         */
        private static List<View> views(View view, List<View> found) {
            if (view.isShown()) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views(((ViewGroup) view).getChildAt(i), found);
                }
            }
            return found;
        }

        private void show() {
            // A screen that has called finish() but not yet been popped is marked "(finishing)".
            System.out.println("SHOW activity: " + current().getClass().getName() + (current().isFinishing() ? " (finishing)" : ""));
            printViews(current().getWindow().getDecorView(), "  ");
            android.webkit.WebView web = web(screen());
            System.out.println("SHOW url: " + shadowOf(web).getLastLoadedUrl());
            // The cast requires RecordingWebViewShadow to be the shadow in use, since it keeps
            // every evaluated script.
            List<String> scripts = ((RecordingWebViewShadow) Shadow.extract(web)).evaluated;
            for (; scriptsShown < scripts.size(); scriptsShown++) {
                System.out.println("SHOW js: " + scripts.get(scriptsShown));
            }
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                // The toast's text is read by reflection from its shadow's "text" field.
                System.out.println("SHOW toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
            }
            // Outside intents are printed once; the list is cleared so the next show prints only
            // new ones.
            for (Intent started : otherStarted) {
                System.out.println("SHOW started: " + started.getComponent() + " " + started);
            }
            otherStarted.clear();
            // Only the watched PIDs are checked; the kill record is then cleared, so a kill is
            // reported once.
            for (int pid : watchedPids) {
                if (ShadowProcess.wasKilled(pid)) {
                    System.out.println("SHOW killed: process " + pid);
                }
            }
            ShadowProcess.clearKilledProcesses();
            // Only the latest TextToSpeech instance is read, and new texts are taken from its list
            // starting at spokenShown.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null) {
                List<String> spoken = shadowOf(tts).getSpokenTextList();
                for (; spokenShown < spoken.size(); spokenShown++) {
                    System.out.println("SHOW spoken: " + spoken.get(spokenShown));
                }
            }
        }

        /**
         * Hidden views and all their children are skipped, and nodes with neither id name nor text
         * print nothing while their children still print, one space deeper per level.
         */
        private static void printViews(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = idName(view);
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            if (view instanceof EditText && ((EditText) view).getHint() != null) {
                text += " hint \"" + ((EditText) view).getHint() + "\"";
            }
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println("SHOW view:" + indent + id + " " + view.getClass().getSimpleName() + text);
            }
            // The X5 WebView's children are not listed; the URL and scripts printed by show()
            // stand for the page.
            if (view instanceof ViewGroup && !(view instanceof com.tencent.smtt.sdk.WebView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printViews(((ViewGroup) view).getChildAt(i), indent + " ");
                }
            }
        }
    }

    /** One line of standard input, read a byte at a time so that a restart loses none. */
    private static String readLine(InputStream in) throws IOException {
        // Reading one byte at a time buffers nothing beyond the newline, so after a restart the
        // next run finds the rest of the input unread.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        // Bytes are decoded together at the end, so multi-byte UTF-8 characters split across reads
        // come out whole.
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    /**
     * Files.walk lists each directory before its contents, so the directories exist before their
     * files are copied; existing files are overwritten and I/O errors become unchecked.
     */
    private static void copy(Path from, Path to) {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called by HostApp first: after a `restart`, the app's kept data is put back in place. */
    static void restoreData(Context app) {
        // clearProperty both reads and removes the path, so data is restored only at the first
        // start after a restart.
        String saved = System.clearProperty(SAVED_DATA);
        if (saved != null) {
            copy(Paths.get(saved), app.getDataDir().toPath());
            try (Stream<Path> paths = Files.walk(Paths.get(saved))) {
                // Deleting in reverse order removes files before the directories that hold them,
                // leaving the temporary copy gone.
                paths.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * The system's log buffer: what passes through goes on to standard output, and each line the
     * app logs (ShadowLog's "L/tag: message") is also kept in the file in `logcat -v time` form,
     * where the logcat stand-in (stubs/bin/logcat) reads it.
     */
    static class LogBuffer extends OutputStream {
        /**
         * A level letter, the tag up to the first ": " and the message: "I/ScreenActivity: hello"
         * gives I, ScreenActivity and hello.
         */
        private static final Pattern LOG_LINE = Pattern.compile("([VDIWEA])/(.*?): (.*)");
        private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS");
        private final OutputStream out;
        private final Path file;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        /**
         * The file is emptied when the buffer is made, so each launch starts with an empty log.
         */
        LogBuffer(OutputStream out, Path file) throws IOException {
            this.out = out;
            this.file = file;
            clear();
        }

        /** Emptied at each start of the device. */
        void clear() throws IOException {
            Files.write(file, new byte[0]);
        }

        @Override
        public synchronized void write(int b) throws IOException {
            out.write(b);
            if (b != '\n') {
                line.write(b);
                return;
            }
            // Lines that are not log lines are passed on but not written to the file; the buffer
            // is reset either way.
            Matcher log = LOG_LINE.matcher(line.toString(StandardCharsets.UTF_8));
            line.reset();
            if (log.matches()) {
                // "I/Tag: hi" becomes the time, then "I/Tag(" with the PID padded to five places,
                // then "): hi".
                String entry = String.format("%s %s/%s(%5d): %s%n", TIME.format(LocalDateTime.now()),
                        log.group(1), log.group(2), ProcessHandle.current().pid(), log.group(3));
                Files.write(file, entry.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            }
        }

        @Override
        public void flush() throws IOException {
            // Only the underlying stream is flushed; a partial line stays buffered until its
            // newline arrives.
            out.flush();
        }
    }

    public static void main(String[] args) throws IOException {
        // Sends Robolectric's log output to System.out, which below becomes the LogBuffer, so the
        // app's log lines reach the log file.
        System.setProperty("robolectric.logging", "stdout");
        String logcatFile = System.getenv("LOGCAT_FILE");
        LogBuffer logBuffer = null;
        if (logcatFile != null) {
            logBuffer = new LogBuffer(System.out, Paths.get(logcatFile));
            // Auto-flush passes each println through at once, so output and log entries appear as
            // they are written.
            System.setOut(new PrintStream(logBuffer, true, "UTF-8"));
        }
        // Child processes are stopped on every exit, including System.exit and an interrupted run.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
            System.out.println("HOST the process exited");
        }));
        Result result;
        do {
            // A run that follows a restart empties the log file, as a freshly started device
            // would.
            if (System.clearProperty(RESTART) != null && logBuffer != null) {
                logBuffer.clear();
            }
            result = JUnitCore.runClasses(Hosted.class);
            result.getFailures().forEach(f -> System.out.println("HOST failure: " + f + "\n" + f.getTrace()));
        } while (result.wasSuccessful() && System.getProperty(RESTART) != null);
        // The exit status reports whether the last run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

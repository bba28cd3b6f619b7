/*
 * Runs InstallUtils.startUpgrade against a loopback HTTP server that answers any .apk path with
 * fixed bytes and anything else with 404. Each test waits by idling the main looper, then checks
 * the outcome for the current flavor: a GtRecorder install call for qj, an install broadcast for
 * an unknown flavor, or a toast when the download fails. The fixture notes which /sdcard folders
 * existed, so teardown removes only what the run created.
 */
package link.qingzhou.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.gt.GtRecorder;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import link.qingzhou.face_display.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * startUpgrade downloads the APK from a loopback server, installs the copy in
 * /sdcard/Download per flavor and deletes it; a failed download shows a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallUtilsTest {
    /**
     * Not a real package; the tests only compare it byte for byte with the downloaded copy.
     */
    private static final byte[] APK = "not really an apk".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File download = new File("/sdcard/Download");
    private boolean sdcardExisted;
    private boolean downloadExisted;
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        sdcardExisted = download.getParentFile().exists();
        downloadExisted = download.exists();
        Glide.tearDown();
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".apk");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            if (found) {
                exchange.getResponseBody().write(APK);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        Glide.tearDown();
        new File(download, "qj-1.apk").delete();
        new File(download, "other-2.apk").delete();
        if (!downloadExisted) {
            download.delete();
        }
        if (!sdcardExisted) {
            download.getParentFile().delete();
        }
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s in all; each round runs pending main-looper work
        // such as toasts.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void qjInstallsTheDownloadedCopyThroughGtManager() throws Exception {
        GtRecorder gt = GtRecorder.install(app);
        byte[][] copied = new byte[1][];
        // A function answer receives the call's arguments. It reads the file at args[0] while the
        // install call is still running, then reports success.
        gt.answers.put("installPackage", (Function<Object[], Object>) args -> {
            try {
                copied[0] = Files.readAllBytes(new File((String) args[0]).toPath());
            } catch (Exception e) {
                copied[0] = null;
            }
            return true;
        });
        InstallUtils.startUpgrade(app, url("/pkg/qj-1.apk"));
        waitFor(() -> !gt.calls.isEmpty());
        // The qj flavor installs the copy under /sdcard/Download, passing true as the second
        // argument.
        assertEquals("[installPackage[/sdcard/Download/qj-1.apk, true]]", gt.calls.toString());
        assertArrayEquals(APK, copied[0]);
        assertTrue("kept for the installer", new File(download, "qj-1.apk").exists());
    }

    @Test
    public void unknownFlavorBroadcastsTheInstallRequest() throws Exception {
        InstallUtils.setFLAVOR("unknown", app);
        try {
            InstallUtils.startUpgrade(app, url("/other-2.apk"));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            waitFor(() -> !sent.isEmpty());
            Intent intent = sent.get(0);
            assertEquals("link.qingzhou.action.installapk", intent.getAction());
            assertEquals("/sdcard/Download/other-2.apk", intent.getStringExtra("path"));
            assertEquals(app.getPackageName(), intent.getStringExtra("packageName"));
            // The copy must still exist after the broadcast so its receiver can read it.
            assertArrayEquals("the receiver still finds the copy", APK, Files.readAllBytes(new File(download, "other-2.apk").toPath()));
        } finally {
            // Restores the build's flavor for later tests.
            InstallUtils.setFLAVOR(BuildConfig.FLAVOR, app);
        }
    }

    @Test
    public void failedDownloadShowsAToast() throws Exception {
        GtRecorder gt = GtRecorder.install(app);
        InstallUtils.startUpgrade(app, url("/missing.zip"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("软件升级：版本下载失败！", ShadowToast.getTextOfLatestToast());
        // A failed download never reaches gt.
        assertEquals("[]", gt.calls.toString());
    }
}

/*
 * Drives the camera previews laid over the web page through the page's JavaScript interface, then
 * checks their layout, device logins and stream playback. A local ServerSocket takes the
 * connections the views open, so a test can accept one and later see it closed by reading end of
 * stream. Surface callbacks are fired by hand through Robolectric's fake holder. Work on other
 * threads is awaited with latches or polling before the main looper is idled.
 */
package link.qingzhou.face_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hikvision.hatomplayer.PlayCallback;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Camera previews laid over the page, driven as the page drives them (android.callJava). */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
    private ActivityController<ScreenActivity> controller;
    private ScreenActivity activity;
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        activity = controller.get();
        // Port 0 picks a free loopback port. The 5 s timeout makes accept fail rather than hang
        // when a view never connects.
        server = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        controller.pause().stop().destroy();
    }

    /**
     * Looks up the object registered as "android" on the underlying platform WebView and calls
     * callJava on it. It then idles the main looper so posted work runs before the views are
     * checked.
     */
    private void page(String type, String json) {
        WebActivity.WebAppInterface page = (WebActivity.WebAppInterface)
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView()).getJavascriptInterface("android");
        page.callJava(type, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every template shares the region [40,120,1000,400] and padding 20; only the stream type and
     * the cell list vary.
     */
    private static String template(String streamType, String cells) {
        return "{\"streamType\":\"" + streamType + "\",\"templateRegion\":[40,120,1000,400],\"padding\":20,\"template\":" + cells + "}";
    }

    /**
     * Fires surfaceCreated or surfaceDestroyed on every callback registered for the cell's
     * SurfaceView, as the platform would when the surface appears or goes away.
     */
    private static void surface(View cell, boolean created) {
        SurfaceView surfaceView = cell.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(surfaceView.getHolder());
            } else {
                callback.surfaceDestroyed(surfaceView.getHolder());
            }
        }
    }

    private static TextView text(View cell) {
        return cell.findViewById(R.id.camera_not_connect);
    }

    /**
     * Binds a free loopback port and closes it again, which leaves a port with no listener, so
     * connecting to it fails.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /**
     * forceLayout clears the cached measurement, so each call reaches onMeasure even when the
     * specs have not changed.
     */
    private static void measure(View view, int w, int h) {
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void templatePlacesOneCameraViewPerCell() {
        PreviewView preview = activity.previewView;
        page("cameraPreviewTemp", template("hikLocal", "[[0,0,1,1],[1,0,1,1]]"));

        assertEquals(View.VISIBLE, preview.getVisibility());
        FrameLayout.LayoutParams region = (FrameLayout.LayoutParams) preview.getLayoutParams();
        // The region is the template region scaled by 1.5: 1000×1.5 = 1500 wide, 400×1.5 = 600
        // high, 40×1.5 = 60 left and 120×1.5 = 180 top.
        assertEquals(1500, region.width);
        assertEquals(600, region.height);
        assertEquals(60, region.leftMargin);
        assertEquals(180, region.topMargin);
        assertEquals(2, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof HKCameraView);
        // the cells are placed from the size of the previous pass
        measure(preview, 1500, 600);
        // The first pass records the 1500×600 size and the second lays the cells out from it.
        measure(preview, 1500, 600);
        FrameLayout.LayoutParams cell = (FrameLayout.LayoutParams) preview.getChildAt(1).getLayoutParams();
        // The padding is applied unscaled around and between cells: each cell is (1500 − 3×20) / 2
        // = 720 wide and 600 − 2×20 = 560 high, and the second cell starts at 20 + 720 + 20 = 760.
        assertEquals(720, cell.width);
        assertEquals(560, cell.height);
        assertEquals(760, cell.leftMargin);
        assertEquals(20, cell.topMargin);

        View first = preview.getChildAt(0);
        page("cameraPreviewTemp", template("hikLocal", "[[0,0,1,1],[1,0,1,1]]"));
        // Resending an identical template keeps the existing cell views instead of rebuilding
        // them.
        assertSame(first, preview.getChildAt(0));

        // Changing the stream type replaces the cells with the stream-playing view type.
        page("cameraPreviewTemp", template("hikStream", "[[0,0,1,1]]"));
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof HKUrlCameraView);

        // a cell without size gives no grid: logged, and measuring goes on
        page("cameraPreviewTemp", template("hikStream", "[[0,0,0,0]]"));
        measure(preview, 1500, 600);
        assertTrue(ShadowLog.getLogsForTag("PreviewView").stream().anyMatch(l -> l.msg.equals("布局参数错误")));
    }

    @Test
    public void deviceSourcesLogInOrShowTheFailure() throws Exception {
        PreviewView preview = activity.previewView;
        // Three cells but only two sources: a refused port, then the local server, and nothing for
        // the third cell.
        page("cameraPreviewTemp", template("hikLocal", "[[0,0,1,1],[1,0,1,1],[2,0,1,1]]"));
        page("cameraPreviewSrc", "[{\"ip\":\"127.0.0.1\",\"port\":" + closedPort() + ",\"user\":\"admin\",\"password\":\"pw\",\"chan\":1},"
                + "{\"ip\":\"127.0.0.1\",\"port\":" + server.getLocalPort() + ",\"user\":\"admin\",\"password\":\"pw\",\"chan\":1}]");

        // A refused connection shows the login failure text, built from CameraUtils' message for
        // code 7 and the device IP.
        assertEquals("登陆失败：" + CameraUtils.getErrorMsg(7) + "\nIP:127.0.0.1", text(preview.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, text(preview.getChildAt(1)).getVisibility());
        assertNull(((HKCameraView) preview.getChildAt(2)).hkCameraConfig);

        // the login holds the device connection until the surface goes away
        Socket device = server.accept();
        device.setSoTimeout(5000);
        // Destroying the surface must close the login's connection, which the server side reads as
        // end of stream (-1).
        surface(preview.getChildAt(1), false);
        assertEquals(-1, device.getInputStream().read());
        device.close();

        // a connectivity check logs in, then out again
        assertEquals(0, CameraUtils.isCanConnect("127.0.0.1", server.getLocalPort(), "admin", "pw").getCode());
        Socket checked = server.accept();
        checked.setSoTimeout(5000);
        assertEquals(-1, checked.getInputStream().read());
        checked.close();
    }

    @Test
    public void aStreamSetBeforeItsSurfacePlaysOnceTheSurfaceExists() throws Exception {
        PreviewView preview = activity.previewView;
        page("cameraPreviewTemp", template("hikStream", "[[0,0,1,1]]"));
        String src = "[{\"url\":\"http://127.0.0.1:" + server.getLocalPort() + "/live\"}]";
        page("cameraPreviewSrc", src);
        HKUrlCameraView view = (HKUrlCameraView) preview.getChildAt(0);
        // nothing to play on yet: the control thread stays free
        CountDownLatch free = new CountDownLatch(1);
        view.ctrlHandler.post(free::countDown);
        assertTrue(free.await(5, TimeUnit.SECONDS));
        surface(view, true);
        Socket stream = server.accept();
        stream.setSoTimeout(5000);
        long end = System.currentTimeMillis() + 5000;
        // The status text is hidden by a post from the play thread, so the loop sleeps and idles
        // until the text goes or 5 s pass.
        while (text(view).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, text(view).getVisibility());

        // the same source again keeps the stream as it is
        CountDownLatch hold = new CountDownLatch(1);
        view.ctrlHandler.post(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        // As the next test shows, a new source shows the loading text at once even while the
        // control thread is held. Here the text stays hidden, so the repeated source is not
        // replayed.
        page("cameraPreviewSrc", src);
        assertEquals(View.GONE, text(view).getVisibility());
        hold.countDown();

        // off the screen, the player's last status arrives without failing
        page("cameraPreviewTemp", template("hikLocal", "[[0,0,1,1]]"));
        surface(view, false);
        assertEquals(PlayCallback.Status.FINISH, view.playerStatus);
        assertEquals(-1, stream.getInputStream().read());
        stream.close();
    }

    @Test
    public void streamSourcesReportThePlayerStatus() throws Exception {
        PreviewView preview = activity.previewView;
        // All three surfaces exist before the sources arrive, so each source is handled as soon as
        // it is set.
        page("cameraPreviewTemp", template("hikStream", "[[0,0,1,1],[1,0,1,1],[2,0,1,1]]"));
        for (int i = 0; i < 3; i++) {
            surface(preview.getChildAt(i), true);
        }
        HKUrlCameraView playing = (HKUrlCameraView) preview.getChildAt(0);
        HKUrlCameraView failing = (HKUrlCameraView) preview.getChildAt(1);
        // hold the play threads until the loading text has been seen
        CountDownLatch hold = new CountDownLatch(1);
        for (HKUrlCameraView view : new HKUrlCameraView[]{playing, failing}) {
            view.ctrlHandler.post(() -> {
                try {
                    hold.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        String failUrl = "rtsp://127.0.0.1:" + closedPort() + "/live";
        // Sources map to cells in order: the server, a refused rtsp port and an empty url.
        page("cameraPreviewSrc", "[{\"url\":\"http://127.0.0.1:" + server.getLocalPort() + "/live\"},{\"url\":\"" + failUrl + "\"},{\"url\":\"\"}]");

        assertEquals("加载中...", text(playing).getText().toString());
        assertEquals("加载中...", text(failing).getText().toString());
        // An empty url gets its own text instead of the loading state.
        assertEquals("未配置", text(preview.getChildAt(2)).getText().toString());

        hold.countDown();
        long end = System.currentTimeMillis() + 5000;
        // the status is stored on the play thread, then the text change is posted to the main looper
        while ((text(playing).getVisibility() != View.GONE || !text(failing).getText().toString().startsWith("错误码"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PlayCallback.Status.FAILED, failing.playerStatus);
        assertEquals(View.GONE, text(playing).getVisibility());
        String failed = text(failing).getText().toString();
        // The failure text is "错误码： FAILED, ", then a detail the test does not pin down, then the
        // stream url on its own line.
        assertTrue(failed, failed.startsWith("错误码： FAILED, ") && failed.endsWith("\n流地址:" + failUrl));

        // The playing view connected earlier; accepting that connection now lets the test see it
        // closed when the surface goes away.
        Socket stream = server.accept();
        stream.setSoTimeout(5000);
        surface(playing, false);
        assertEquals(PlayCallback.Status.FINISH, playing.playerStatus);
        assertEquals(-1, stream.getInputStream().read());
        stream.close();
    }
}

/*
 * Checks ExoPlayerView's player lifecycle against its surface and window attachment. Also checks
 * that ExoPlayerCacheManager matches requested videos to files in the external cache video
 * directory, using the MD5 of their URL.
 */
package link.qingzhou.face_display.ExoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import link.qingzhou.face_display.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerTest {

    @Test
    public void surfaceBindsAndPreparesThePlayer() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ExoPlayerView view = new ExoPlayerView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        // Attached but still without a surface, the player stays idle.
        assertEquals(Player.STATE_IDLE, view.player.getPlaybackState());
        SurfaceHolder holder = view.surfaceView.getHolder();
        // Firing surfaceCreated on every registered callback is what prepares the player;
        // STATE_ENDED follows because nothing is queued.
        for (SurfaceHolder.Callback callback : shadowOf(view.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // prepared with an empty playlist, playing when media arrives, on the view's surface
        assertEquals(Player.STATE_ENDED, view.player.getPlaybackState());
        assertTrue(view.player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, view.player.getRepeatMode());
        assertEquals(2, shadowOf(view.surfaceView).getFakeSurfaceHolder().getCallbacks().size());
        // taken off the screen, the player is released
        content.removeView(view);
        assertEquals(Player.STATE_IDLE, view.player.getPlaybackState());
    }

    @Test
    public void cachedVideosAreFoundByTheMd5OfTheirUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalCacheDir(), "video");
        dir.mkdirs();
        // Only this name is expected to match the hit URL; the other file matches neither request.
        File cached = new File(dir, "37114306f8c112c83f48c3bbb22e16c2.mp4");
        File other = new File(dir, "0123456789abcdef0123456789abcdef.mp4");
        assertTrue(cached.createNewFile() && other.createNewFile());

        ExoPlayerCacheManager manager = new ExoPlayerCacheManager();
        // init lists the whole video directory, so both files are counted whether or not they
        // match.
        manager.init(app);
        assertEquals(2, manager.cacheList.size());
        VideoSrcConfig hit = new VideoSrcConfig();
        hit.url = "http://127.0.0.1/video/a.mp4";
        VideoSrcConfig miss = new VideoSrcConfig();
        miss.url = "http://127.0.0.1/video/b.mp4";
        // Only requests whose URL hash names a cached file come back, with localUrl set to that
        // file's path and nameMd5 set to its hash.
        List<VideoSrcConfig> found = manager.getCachedVideo(Arrays.asList(hit, miss));

        assertEquals(1, found.size());
        assertEquals(cached.getAbsolutePath(), found.get(0).localUrl);
        assertEquals("37114306f8c112c83f48c3bbb22e16c2", found.get(0).nameMd5);
        // The files are removed so they do not carry over into other tests.
        cached.delete();
        other.delete();
    }
}

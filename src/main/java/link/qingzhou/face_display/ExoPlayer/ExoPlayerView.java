/*
 * Wraps an ExoPlayer instance in a frame layout whose inflated layout supplies the SurfaceView it
 * renders into. The player is built and set to loop over its whole playlist when the view is
 * constructed. It only prepares and plays once the surface exists, and it is released when the
 * view leaves the window.
 */
package link.qingzhou.face_display.ExoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import link.qingzhou.face_display.PreviewView;
import link.qingzhou.face_display.R;

public class ExoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    SimpleExoPlayer player;
    SurfaceView surfaceView;

    public ExoPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this. The layout must contain a view with the id video_surface,
     * because the findViewById result is used without a check.
     */
    public void initView(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Inflation has to come before findViewById, since the surface view only exists as a child
        // after this call.
        inflate(getContext(), R.layout.exo_layout, this);
        surfaceView = findViewById(R.id.video_surface);
        // Registering this view as the holder's callback puts off playback until surfaceCreated.
        surfaceView.getHolder().addCallback(this);
    }

    public void setVideoSrc(Object src) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface is attached before prepare and play, so decoded frames already have a
        // target.
        player.setVideoSurfaceView(surfaceView);
        player.prepare();
        player.play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player's resources when the view is taken off the window; the instance cannot
        // play again after this.
        player.release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    public void updateWithSrc(String src) {
    }

    public void updateWithConifg(String templateJson) {

    }

    public void setPreviewConfig(PreviewView.PreviewTemplate previewTemplate) {
    }
}

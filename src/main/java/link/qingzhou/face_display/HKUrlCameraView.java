/*
 * Plays a stream URL taken from an HkCameraConfig with HatomPlayer on an inner SurfaceView. A new
 * player is made in surfaceCreated, which also starts any URL saved earlier; setConfig starts the
 * URL directly once a player exists. Start requests run in order on a private "play-thread"
 * HandlerThread. The player's status callback stores the latest status for that thread and posts
 * overlay text changes to the view's queue. The SDK is initialised at most once through a static
 * flag.
 */
package link.qingzhou.face_display;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.HatomPlayerSDK;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;

import link.qingzhou.common.utils.StringUtils;

public class HKUrlCameraView extends FrameLayout implements SurfaceHolder.Callback, ICameraPreview {
    private static final String TAG = "preview";
    /**
     * Process-wide flag, so HatomPlayerSDK.init runs only for the first view made.
     */
    private static boolean inited = false;
    HkCameraConfig hkCameraConfig;
    SurfaceView surfaceView;
    int[] mTemplate;
    /**
     * Runs the stop, setDataSource and start calls off the UI thread, one request at a time; it is
     * quit in onDetachedFromWindow.
     */
    HandlerThread ctrlThread;
    Handler ctrlHandler;
    HatomPlayer hatomPlayer;
    /**
     * Starts at FINISH, so the first start request doesn't stop the player first.
     */
    PlayCallback.Status playerStatus = PlayCallback.Status.FINISH;
    /**
     * Uses MyApp.getMyApp(), so it needs MyApp.onCreate to have set the application instance
     * first.
     */
    private synchronized void initSdk() {
        if (!inited) {
            inited = true;
            HatomPlayerSDK.init(MyApp.getMyApp(), null, true);
        }
    }

    public HKUrlCameraView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HKUrlCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HKUrlCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HKUrlCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The control thread must be running before anything posts start requests to ctrlHandler.
     */
    private void initView() {
        ctrlThread =new HandlerThread("play-thread");
        ctrlThread.start();
        ctrlHandler=new Handler(ctrlThread.getLooper());

        inflate(getContext(), R.layout.preview_layout, this);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);

        initSdk();
    }

    public void setTemplate(int[] mTemplate) {
        this.mTemplate = mTemplate;
    }

    @Override
    public void setConfig(Object config) {
        Log.d(TAG, "setConfig: "+JSON.toJSONString(config));
        // Unlike HKCameraView, a null config is ignored here, and the previous URL keeps playing.
        if(config==null){
            Log.d(TAG, "setConfig null");
            return;
        }

        // The JSON text comparison skips a config equal to the current one, so the stream isn't
        // restarted.
        if (JSON.toJSONString(config).equals(JSON.toJSONString(hkCameraConfig))) {
            Log.d(TAG, "setConfig not changed");
            return;
        }
        hkCameraConfig = (HkCameraConfig)config;

        // Until the surface exists and its player is made, surfaceCreated starts the saved URL instead.
        if (hatomPlayer != null && !surfaceView.getHolder().isCreating()) {
            Log.d(TAG, "start play: " + hkCameraConfig.getUrl());
            startPreview(hkCameraConfig.getUrl());
        } else {
            Log.d(TAG, "not start play, surface is not init ed!");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView cameraNotConnect = findViewById(R.id.camera_not_connect);
        // The text size is the height divided by 30, so a 720 px height gives 24.
        cameraNotConnect.setTextSize(MeasureSpec.getSize(heightMeasureSpec) / 30f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new player is made each time the surface is created and replaces the previous one.
        hatomPlayer = new DefaultHatomPlayer();
        hatomPlayer.setSurfaceHolder(holder);
        PlayConfig playConfig = new PlayConfig();
        /**
         * 软件解码 ： 兼容性稍强， cpu 占用较高
         * 硬件解码 ： 兼容性稍弱， cpu 占用较低
         */
        playConfig.hardDecode = true;
        hatomPlayer.setPlayConfig(playConfig);
        hatomPlayer.setPlayStatusCallback(new PlayCallback.PlayStatusCallback() {
            @Override
            public void onPlayerStatus(final PlayCallback.Status status, String msg) {
                // The status is stored for the control thread to read, and the text change is
                // posted to the view's queue.
                playerStatus = status;
                post(new Runnable() {
                    @Override
                    public void run() {
                        TextView cameraNotConnect = findViewById(R.id.camera_not_connect);
                        // Only SUCCESS hides the overlay; any other status shows the status, the
                        // message and the configured URL.
                        if (status == PlayCallback.Status.SUCCESS) {
                            cameraNotConnect.setVisibility(GONE);
                        } else {
                            cameraNotConnect.setVisibility(VISIBLE);
                            cameraNotConnect.setText("错误码： " + status + ", " + msg+"\n流地址:"+hkCameraConfig.url);
                        }
                    }
                });
            }

        });

        if (hkCameraConfig != null && hkCameraConfig!=null) {
            // With an empty URL nothing starts, and the overlay keeps its current state.
            if (!StringUtils.isEmpty(hkCameraConfig.url)) {
                startPreview(hkCameraConfig.getUrl());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // quitSafely lets start requests that are already due finish before the thread ends.
        ctrlThread.quitSafely();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed: " + hkCameraConfig);
        // Only playback stops; the player object stays until the next surfaceCreated replaces it.
        stopPlay();
    }

    private void stopPlay() {
        hatomPlayer.stop();
    }

    /**
     * Shows "加载中..." at once on the caller's thread, or "未配置" for an empty URL without posting
     * anything. Otherwise it posts the start to the control thread, and the status callback later
     * hides or updates the overlay.
     */
    private void startPreview(final String url) {
        TextView cameraNotConnect = findViewById(R.id.camera_not_connect);
        cameraNotConnect.setVisibility(VISIBLE);
        cameraNotConnect.setText("加载中...");

        if (StringUtils.isEmpty(url)) {
            cameraNotConnect.setText("未配置");
            return;
        }
        ctrlHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "startPreview: " + url);
                // A player whose last status was SUCCESS is stopped before switching to the new
                // source; in any other state, setDataSource is called directly.
                if (playerStatus == PlayCallback.Status.SUCCESS) {
                    hatomPlayer.stop();
                }
                hatomPlayer.setDataSource(url, null);
                hatomPlayer.start();
                // Audio is turned on after start for every stream.
                hatomPlayer.enableAudio(true);
            }
        });

    }
}

/*
 * Runs the full-screen web page and adds native pieces around it: a camera preview grid, a device
 * info line and a settings button that appears on touch. The page drives the preview through
 * onCallJava, where cameraPreviewTemp sends a layout template and cameraPreviewSrc sends camera
 * sources to PreviewView; other types go on to WebActivity. Touches show the settings button, and
 * a delayed handler message hides it again. The info line is refreshed in onStart and on every
 * network change event, and coming online also reloads the page. Debug flags can add buttons that
 * feed sample templates and sources through the same onCallJava path.
 */
package link.qingzhou.face_display;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import link.qingzhou.common.config.ConfigUtil;
import link.qingzhou.common.eventbus.EventNetworkStateChanged;
import link.qingzhou.common.utils.NetworkStateMonitor;
import link.qingzhou.common.utils.DeviceUtils;
import link.qingzhou.common.utils.PackageUtil;
import link.qingzhou.common.utils.StringUtils;
import link.qingzhou.common.web.QzVersion;
import link.qingzhou.common.web.WebActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenActivity extends WebActivity {
    // 当手指动作持续多长时间后隐藏设置按钮
    public static final int HIDE_SETTING_BUTTON_DELAY = 3000;
    // 权限请求返回值
    private static final int PERMISSIONS_REQUEST = 1;
    // 消息：隐藏设置
    public static final int MSG_HIDE_SETTING_BUTTON = 0;
    private static final String TAG = "ScreenActivity";

    PreviewView previewView;
    TextView workInfo;
    TextView errTip;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs it; it
     * reacts only to MSG_HIDE_SETTING_BUTTON.
     */
    Handler handler = new LocalMessageHandler();

    boolean DEBUG_VIDEO_PLAY = false;//是否预览video
    boolean DEBUG_HK_STREAM = false;//是否输入源地址
    /**
     * When true, initView asks for microphone and camera access if they are not already granted.
     */
    boolean HAS_RECORD_PERMISSION = true;
    /**
     * The two runtime permissions requested together; hasPermission checks the same pair.
     */
    private String[] Permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private boolean hasPermission() {
        // Before Android 6.0 these permissions are granted at install time, so there is nothing to
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives asynchronously under request code PERMISSIONS_REQUEST; initView
            // does not wait for it.
            requestPermissions(Permission, PERMISSIONS_REQUEST);
        }
    }

    /**
     * Hides the settings button when the delayed message scheduled by dispatchTouchEvent fires.
     */
    class LocalMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_SETTING_BUTTON) {
                findViewById(R.id.settings).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Views are looked up only after the layout is set; webView is the field inherited from
        // WebActivity.
        setContentView(R.layout.activity_fullscreen);
        webView = findViewById(R.id.webview);
        workInfo = findViewById(R.id.work_info);
        errTip = findViewById(R.id.err_tip);
        webView.setBackgroundColor(Color.BLACK);
        previewView = findViewById(R.id.camera_preview);
        // Starts hidden; dispatchTouchEvent reveals it on the first touch.
        findViewById(R.id.settings).setVisibility(View.INVISIBLE);

        if (HAS_RECORD_PERMISSION) {
            Log.d(TAG, "initView: 开始获取权限");
            if (!hasPermission()) {
                requestPermission();
            } else {
                Log.d(TAG, "initView: 已经拥有权限");
            }
        }
        if (DEBUG_HK_STREAM) {
            findViewById(R.id.test_temp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sample layout: a 1000 by 400 region at 40, 120 split into two equal
                    // side-by-side cells with 20 pixels of padding, sent as JSON the same way the
                    // page would send it.
                    PreviewView.PreviewTemplate previewTemplate = new PreviewView.PreviewTemplate();
                    previewTemplate.streamType = PreviewView.PreviewTemplate.STREAM_TYPE_URL;
                    previewTemplate.templateRegion = new int[]{40, 120, 1000, 400};
                    previewTemplate.template = new int[][]{{0, 0, 1, 1}, {1, 0, 1, 1}};
                    previewTemplate.padding = 20;
                    onCallJava("cameraPreviewTemp", JSON.toJSONString(previewTemplate));
                }
            });
            findViewById(R.id.test_src).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog dialog = new AlertDialog.Builder(ScreenActivity.this)
                            .create();
                    View layout = LayoutInflater.from(ScreenActivity.this).inflate(R.layout.layout, null);
                    Button button = layout.findViewById(R.id.submit_button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText editText = layout.findViewById(R.id.edittext);
                            List<HkCameraConfig> hkCameraConfigs = new ArrayList<>();
                            List<String> urls = new ArrayList<>();
                            // The text is split on commas into one config per URL with audio on.
                            // An input such as a,b gives two configs, while empty input sends an
                            // empty list that updateWithSrc ignores.
                            String url = editText.getText().toString();
                            if (!StringUtils.isEmpty(url)) {
                                if (url.contains(",")) {
                                    urls.addAll(Arrays.asList(url.split(",")));
                                } else {
                                    urls.add(url);
                                }
                            }
                            for (String s : urls) {
                                HkCameraConfig camera = new HkCameraConfig();
                                camera.url = s;
                                camera.audioEnable = true;
                                hkCameraConfigs.add(camera);
                            }
                            onCallJava("cameraPreviewSrc", JSON.toJSONString(hkCameraConfigs));
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitle("test");
                    dialog.setView(layout);
                    dialog.show();
                }
            });
            // Nested in the stream debug block, so the video surface only appears when both debug
            // flags are true.
            if (DEBUG_VIDEO_PLAY) {
                final SurfaceView surfaceView = findViewById(R.id.video_surface);
                surfaceView.setVisibility(View.VISIBLE);
                final SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // The player is attached and started only once the surface exists, and it
                        // repeats all items.
                        player.setVideoSurfaceView(surfaceView);
                        player.prepare();
                        player.play();
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                });
            }
        }

    }

    @Override
    protected boolean isNoConfigJumpSettings() {
        // Returns false when the installed-app list from PackageUtil contains the after_school
        // package; otherwise the parent's answer stands.
        List<String> apps = PackageUtil.getInstalledQzApps(this);
        for (String packageName : apps) {
            if ("link.qingzhou.after_school".equals(packageName)) {
                return false;
            }
        }
        return super.isNoConfigJumpSettings();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, including ones consumed by child views, shows the button before normal
        // dispatch.
        findViewById(R.id.settings).setVisibility(View.VISIBLE);
        // Dropping the pending hide first restarts the timer, so the button disappears 3000 ms
        // after the last touch event rather than the first.
        handler.removeMessages(MSG_HIDE_SETTING_BUTTON);
        handler.sendEmptyMessageDelayed(MSG_HIDE_SETTING_BUTTON, HIDE_SETTING_BUTTON_DELAY);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resolves the URI of a raw resource by opening and closing a RawResourceDataSource. Returns
     * null if opening fails, but still returns the URI if only closing fails.
     */
    Uri getUriFromRaw(int resId) {
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(resId));
        RawResourceDataSource dataSource = new RawResourceDataSource(this);
        try {
            dataSource.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
            return null;
        }
        Uri uri = dataSource.getUri();
        try {
            dataSource.close();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public boolean onCallJava(String type, String data) {
        if ("cameraPreviewTemp".equals(type)) {
            Log.d(TAG, "JAVACALL_CAMERA_PRE: " + data);
            if (previewView != null) {
                // runOnUiThread runs at once on the UI thread and otherwise posts. The template
                // itself is parsed on the calling thread and applied later by the view's own post.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        previewView.setVisibility(View.VISIBLE);
                    }
                });
                previewView.updateWithConifg(data);
            } else {
                Log.e(TAG, "preview not init");
            }
            // Returning true marks the call as handled, so WebActivity never sees it.
            return true;
        } else if ("cameraPreviewSrc".equals(type)) {
            Log.d(TAG, "JAVACALL_CAMERA_SRC: " + data);
            if (previewView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        previewView.setVisibility(View.VISIBLE);
                    }
                });
                previewView.updateWithSrc(data);
            } else {
                Log.e(TAG, "preview not init");
            }
            return true;
        } else if ("videoTemp".equals(type)) {
            // videoTemp is only logged; it still falls through to WebActivity's handling.
            Log.d(TAG, "JAVACALL_VIDEO_PRE: " + data);
        }
        return super.onCallJava(type, data);
    }

    @Override
    public void openSettings(View view) {
        // Opens this module's Settings screen in place of the parent's behavior.
        Intent intent = new Intent(this, Settings.class);
        startActivity(intent);
    }

    public void openCore(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed each time the screen becomes visible, so the IP and version reflect the
        // current state.
        refreshWorkInfo();
    }

    /**
     * Delivered on the main thread, which lets it write to workInfo directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNetworkStateChanged event) {
        refreshWorkInfo();

        // Every state change refreshes the info line; coming online also reloads the page.
        switch (event.getState()) {
            case NetworkStateMonitor.STATE_ONLINE:
                super.reload();
                break;
        }
    }

    @Override
    protected QzVersion getVersion() {
        // Branch, build time and commit are fixed at build time; only the version name and package
        // name are read at runtime.
        QzVersion qzVersion = new QzVersion();
        qzVersion.setBranch(BuildConfig.branch);
        qzVersion.setBuildTime(BuildConfig.buildTime);
        qzVersion.setCommitId(BuildConfig.commitId);
        qzVersion.setVersion(PackageUtil.getVersionName(getBaseContext()));
        qzVersion.setPackageName(getPackageName());
        return qzVersion;
    }

    private void refreshWorkInfo() {
        // Builds a line of the form ip, id, ver; the IP is looked up on each call, so it follows
        // network changes.
        String ip = DeviceUtils.getActiveIpAddress(this);
        int id = ConfigUtil.getDeviceId();
        String version = PackageUtil.getVersionName(this);
        workInfo.setText("ip: " + ip + " id: " + id + " ver: " + version);
    }

}

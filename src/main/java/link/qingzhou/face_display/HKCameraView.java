/*
 * Shows a network camera's live stream on an inner SurfaceView using HCNetSDK, with a text overlay
 * that explains a failure. A connection starts from setConfig once the surface exists, or from
 * surfaceCreated when a config was saved earlier; surfaceDestroyed stops the stream and logs out.
 * The shared state is the play and login handles, where -1 means none is held. Each connection
 * attempt that gets past SDK init first releases both handles through stopAndLogout, then logs in
 * again. Every outcome is reported through cameraStatusCB, which shows or hides the overlay.
 */
package link.qingzhou.face_display;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

public class HKCameraView extends FrameLayout implements SurfaceHolder.Callback, ICameraPreview {
    private static final String TAG = "preview";
    /**
     * Config of the current connection; null until setConfig supplies one, and kept so that
     * surfaceCreated can reconnect with it.
     */
    HkCameraConfig hkCameraConfig;
    SurfaceView surfaceView;
    int[] mTemplate;
    /**
     * Set by NET_DVR_RealPlay_V40 and reset to -1 by stopAndLogout; a negative value also means
     * the last preview start failed.
     */
    int m_iPlayID = -1; // play handle 播放句柄
    /**
     * Set by NET_DVR_Login_V30; the live view in m_iPlayID is opened under this session.
     */
    int m_iLogID = -1; // login handle 登录句柄
    /**
     * Default status handler: on success it hides the camera_not_connect text, and on error it
     * shows the message followed by the camera IP, for example "登陆失败：...\nIP:" plus the config's
     * ip.
     */
    CameraStatusCB cameraStatusCB = new CameraStatusCB() {
        @Override
        public void onStatusChanged(int status, String msg, HkCameraConfig config) {
            TextView cameraNotConnect = findViewById(R.id.camera_not_connect);
            if (status == STATUE_OK) {
                cameraNotConnect.setVisibility(GONE);
            } else {
                cameraNotConnect.setVisibility(VISIBLE);
                cameraNotConnect.setText(msg + "\nIP:" + config.ip);
            }
        }
    };

    public HKCameraView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HKCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HKCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HKCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor runs this. It inflates preview_layout into this view so that surface_view
     * and camera_not_connect exist before any other method looks them up. It also registers this
     * view for surface callbacks, so that the connection follows the surface's life.
     */
    private void initView() {
        inflate(getContext(), R.layout.preview_layout, this);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
    }

    public void setTemplate(int[] mTemplate) {
        this.mTemplate = mTemplate;
    }

    /**
     * 默认配置： ip+端口+用户名+密码
     */
    @Override
    public void setConfig(Object config) {
        // Configs are compared by their JSON text, so a new object with the same fields returns
        // early without dropping and reopening the stream.
        if (JSON.toJSONString(config).equals(JSON.toJSONString(hkCameraConfig))) {
            Log.d(TAG, "setConfig not changed");
            return;
        }
        // The cast needs an HkCameraConfig; any other type throws ClassCastException here.
        hkCameraConfig = (HkCameraConfig) config;

        // While the holder reports that it is still being created, nothing starts here;
        // surfaceCreated then connects with the config just saved.
        if (!surfaceView.getHolder().isCreating()) {
            if (hkCameraConfig != null) {
                startConnectCamera(hkCameraConfig, surfaceView, cameraStatusCB);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text size follows the height this pass is given. For example, 600 px tall gives a
        // text size of 20.
        TextView cameraNotConnect = findViewById(R.id.camera_not_connect);
        cameraNotConnect.setTextSize(MeasureSpec.getSize(heightMeasureSpec) / 30f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Connects with a config saved by an earlier setConfig; with no config, the surface just
        // waits.
        if (hkCameraConfig != null) {
            startConnectCamera(hkCameraConfig, surfaceView, cameraStatusCB);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed: " + hkCameraConfig);
        // The stream renders into this surface, so it and its login session are released together
        // with it.
        stopAndLogout();
    }

    /**
     * Stops the live view before logging out of the session it was opened under. Both handles
     * return to -1 on success, so the method can run again without effect.
     */
    private void stopAndLogout() {
        if (m_iPlayID >= 0) {
            Log.e(TAG, "m_iPlayID >= 0");
            // stop live view 停止预览
            if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID)) {
                Log.e(TAG, "StopRealPlay is failed!Err:"
                        + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            // The handle is cleared even when StopRealPlay fails, so the same handle is never
            // stopped twice.
            m_iPlayID = -1;
        } else {
            Log.e(TAG, "m_iPlayID < 0");
        }

        // logout 注销
        if (m_iLogID >= 0) {
            if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID))
            {
                Log.e(TAG, " NET_DVR_Logout is failed! " + m_iLogID);
                // On logout failure m_iLogID stays as it was, so the next stopAndLogout tries the
                // logout again.
                return;
            }
            Log.e(TAG, " NET_DVR_Logout is success!" + m_iLogID);
            m_iLogID = -1;
        } else {
            Log.e(TAG, "m_iLogID < 0");
        }
    }

    /**
     * Runs init, then the release of old handles, login, exception callback registration and real
     * play on the surface's holder, in that order. The first failure reports STATUS_ERR with a
     * message and returns. If real play fails, the login stays held until the next stopAndLogout.
     * Success reports STATUE_OK.
     */
    public void startConnectCamera(HkCameraConfig config, SurfaceView surface, CameraStatusCB cameraStatusCB) {
        Log.i(TAG, "startConnectCamera: " + config.toString());
        // init net sdk 初始化
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            if (cameraStatusCB != null) {
                cameraStatusCB.onStatusChanged(CameraStatusCB.STATUS_ERR, "SDK初始化失败！", config);
            }
            return;
        }
        Log.i(TAG, "HCNetSDK: NET_DVR_GetSDKVersion: " + Integer.toHexString(HCNetSDK.getInstance().NET_DVR_GetSDKVersion()));
        Log.i(TAG, "HCNetSDK: NET_DVR_GetSDKBuildVersion: " + Integer.toHexString(HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion()));
        // Old handles are cleared before the new login, so each view holds at most one session and
        // one stream.
        stopAndLogout();
        // A null config only clears the old connection.
        if (config == null) {
            return;
        }
        // login on the device 登录设备
        NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        // A negative result means login failed; on success the device info object is filled in,
        // and it is only logged below.
        m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(
                config.ip,
                config.port,
                config.user,
                config.password,
                m_oNetDvrDeviceInfoV30);
        if (m_iLogID < 0) {
            Log.e(TAG, "NET_DVR_Login is failed!Err:"
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (cameraStatusCB != null) {
                cameraStatusCB.onStatusChanged(CameraStatusCB.STATUS_ERR, "登陆失败：" + CameraUtils.getErrorMsg(HCNetSDK.getInstance().NET_DVR_GetLastError()), config);
            }
            return;
        }

        Log.d(TAG, "m_oNetDvrDeviceInfoV30: " + JSON.toJSONString(m_oNetDvrDeviceInfoV30));
        // The exception callback only logs the exception type, translated by CameraUtils; if it
        // cannot be registered, no preview starts.
        if (HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int dwType, int lUserID, int lHandle) {
                Log.d(TAG, "recv exception, type:" + CameraUtils.getExceptionMsg(dwType));
            }
        }) == false) {
            Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
            if (cameraStatusCB != null) {
                cameraStatusCB.onStatusChanged(CameraStatusCB.STATUS_ERR, "SDK配置失败", config);
            }
            return;
        }

        // set preview parameters 设置预览参数
        NET_DVR_PREVIEWINFO netDvrPreviewInfo = new NET_DVR_PREVIEWINFO();
        // channel number 通道号
        netDvrPreviewInfo.lChannel = config.chan;
        // 0- main stream 主码流，1- sub stream 子码流，or 第三码流
        netDvrPreviewInfo.dwStreamType = config.streamType;
        // Frames are drawn onto this view's SurfaceView through its holder.
        netDvrPreviewInfo.hHwnd = surface.getHolder();

        //start live view 开始预览
        m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(m_iLogID,
                netDvrPreviewInfo, null);
        // Login succeeded but preview failed, so m_iLogID stays set.
        if (m_iPlayID < 0) {
            Log.e(TAG, "NET_DVR_RealPlay is failed!Err:"
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (cameraStatusCB != null) {
                cameraStatusCB.onStatusChanged(CameraStatusCB.STATUS_ERR, "预览失败：" + CameraUtils.getErrorMsg(HCNetSDK.getInstance().NET_DVR_GetLastError()), config);
            }
            return;
        }
        Log.d(TAG, "NET_DVR_RealPlay success");
        if (cameraStatusCB != null) {
            // Success hides the overlay through the callback.
            cameraStatusCB.onStatusChanged(CameraStatusCB.STATUE_OK, "", config);
        }
    }
}

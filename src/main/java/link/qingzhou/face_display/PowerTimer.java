/*
 * Re-applies the device power on/off schedule through DeviceInfoUtil.setPowerTime each time an
 * EventConfigChanged event is posted on the default EventBus. init must be called once to register
 * the singleton; EventBus throws if the same subscriber is registered twice. setupTimerDelay
 * collapses repeated requests into one call 10 seconds after the last request.
 */
package link.qingzhou.face_display;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import link.qingzhou.common.eventbus.EventConfigChanged;
import link.qingzhou.common.utils.DeviceInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PowerTimer {
    private static final String TAG = "PowerTimer";
    Context context;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the singleton, so the
     * first get() must run on a thread with a looper.
     */
    Handler handler = new Handler();

    private static PowerTimer powerTimer;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PowerTimer get() {
        if (powerTimer == null) {
            powerTimer = new PowerTimer();
        }
        return powerTimer;
    }

    /**
     * Registers with the EventBus and keeps the context; call it once.
     */
    public void init(Context context) {
        Log.d(TAG, "init");
        EventBus.getDefault().register(this);
        this.context = context;
    }

    /**
     * BACKGROUND delivery runs the handler on an EventBus background thread when the event is
     * posted from the main thread, and on the posting thread otherwise.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventConfigChanged event) {
        Log.i(TAG, "EventConfigChanged: " + event);
        setupTimer();
    }

    public void setupTimer() {
        Log.d(TAG, "延迟1分钟设置开关机时间");
        DeviceInfoUtil.setPowerTime();
    }

    /**
     * Any pending run is removed first, so several calls within 10 * 1000 ms lead to a single
     * setupTimer call.
     */
    private void setupTimerDelay() {
        Log.d(TAG, "延迟1分钟设置开关机时间");
        handler.removeCallbacks(setupTimerRun);
        handler.postDelayed(setupTimerRun, 10 * 1000);
    }

    /**
     * A single Runnable field is used, so that removeCallbacks can find the posted instance.
     */
    Runnable setupTimerRun = this::setupTimer;
}

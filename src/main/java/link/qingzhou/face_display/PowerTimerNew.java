/*
 * Keeps its own singleton that does the same job as PowerTimer: after init registers it, each
 * EventConfigChanged on the default EventBus calls DeviceInfoUtil.setPowerTime. It is separate
 * from PowerTimer, so if both are registered, each event sets the power time twice. MyApp only
 * initialises PowerTimer.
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

public class PowerTimerNew {
    private static final String TAG = "PowerTimer";
    Context context;
    /**
     * The Handler binds to the looper of the thread that first calls get(), so that thread must
     * have a looper.
     */
    Handler handler = new Handler();

    private static PowerTimerNew powerTimer;

    /**
     * The instance is created lazily on first use and is separate from PowerTimer's.
     */
    public static PowerTimerNew get() {
        if (powerTimer == null) {
            powerTimer = new PowerTimerNew();
        }
        return powerTimer;
    }

    /**
     * Registering twice makes EventBus throw, so call this only once.
     */
    public void init(Context context) {
        Log.d(TAG, "init");
        EventBus.getDefault().register(this);
        this.context = context;
    }

    /**
     * The handler runs off the main thread when the event is posted from the main thread.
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
     * Posting again first cancels the pending run, so a burst of calls gives one setupTimer call
     * 10 seconds after the last.
     */
    private void setupTimerDelay() {
        Log.d(TAG, "延迟1分钟设置开关机时间");
        handler.removeCallbacks(setupTimerRun);
        handler.postDelayed(setupTimerRun, 10 * 1000);
    }

    /**
     * The same Runnable instance is both posted and removed.
     */
    Runnable setupTimerRun = this::setupTimer;
}

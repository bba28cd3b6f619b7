/*
 * A text view that shows network and IoT connection state. It is green with "E" when online, and
 * red and flashing when IoT is offline or there is no network. Each constructor registers it on
 * EventBus and reads the current state from NetworkStateMonitor, so it starts out correct. After
 * that it follows EventNetworkStateChanged and blinks once on each EventIotMessage. It unregisters
 * on detach and re-registers on attach only if not already registered, so a reattached view
 * receives events again.
 */
package link.qingzhou.common.iot;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import link.qingzhou.common.R;
import link.qingzhou.common.eventbus.EventIotMessage;
import link.qingzhou.common.eventbus.EventNetworkStateChanged;
import link.qingzhou.common.utils.NetworkStateMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于显示网络/IOT连接状态
 */
public class IotStatView extends AppCompatTextView {


    public IotStatView(Context context) {
        super(context);
        initView();
    }

    public IotStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IotStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        EventBus.getDefault().register(this);
        setTextColor(Color.WHITE);
        freshStateView(NetworkStateMonitor.get().getState() );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check matters because the constructor already registered this view, and EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events reaching a view that is off screen. Both handlers
        // run on the main thread because of ThreadMode.MAIN.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    Animation fadeInOut ;
    private void startWarningFlash(){
        // Built once and reused on every later call.
        if(fadeInOut == null){
            fadeInOut = new AlphaAnimation(0.2f, 1.0f);
            fadeInOut.setDuration(400);
            // A step function: the output is 0 for the first half of each 400 ms pass and 1 after
            // that. Alpha therefore jumps between 0.2 and 1.0 instead of fading.
            fadeInOut.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float x) {
                    if (x > 0.5f)
                        return 1f;
                    else
                        return 0f; //闪烁函数
                }
            });

            // Repeats back and forth until clearAnimation in cancelWarningFlash stops it.
            fadeInOut.setRepeatCount(Animation.INFINITE);
            fadeInOut.setRepeatMode(Animation.REVERSE);
        }

        startAnimation(fadeInOut);
    }

    private void cancelWarningFlash(){
        clearAnimation();
    }


    Animation messageAnim ;
    private void startMessageAnim(){
        if(messageAnim == null){
            // A single 100 ms pass with the same step: full opacity for 50 ms, then 0.2 for 50 ms.
            // It does not repeat.
            messageAnim = new AlphaAnimation(1f, 0.2f);
            messageAnim.setDuration(100);
            messageAnim.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float x) {
                    if (x > 0.5f)
                        return 1f;
                    else
                        return 0f; //闪烁函数
                }
            });
        }

        // startAnimation replaces any running animation, so a message arriving while the warning
        // flash runs stops that flash.
        startAnimation(messageAnim);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventIotMessage event) {
        //IOT消息
        startMessageAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNetworkStateChanged event) {
        //网络变化通知
        freshStateView(event.getState());

    }

    /**
     * Online shows a green "E" and stops flashing. IoT offline and no network show red and flash.
     * Any other value leaves the view unchanged.
     */
    private void freshStateView(int state) {
        switch (state) {
            case NetworkStateMonitor.STATE_ONLINE:
                setBackgroundResource(R.drawable.text_bg_green);
                setText("E");
                cancelWarningFlash();
                break;
            case NetworkStateMonitor.STATE_IOT_OFFLINE:

                setBackgroundResource(R.drawable.text_bg_red);
                setText("IOT离线");
                startWarningFlash();

                break;
            case NetworkStateMonitor.STATE_NO_NETWORK:
                setBackgroundResource(R.drawable.text_bg_red);
                setText("无网络");
                startWarningFlash();
                break;
        }
    }

}

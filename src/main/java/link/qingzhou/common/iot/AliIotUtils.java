/*
 * Connects the device to the IoT cloud through LinkKit and routes the messages that arrive on it.
 * qzInit names the device by its MAC and registers this object as push listener. onNotify posts
 * EventIotMessage for each message and applies property-set messages to DeviceConfigV2. It offers
 * other messages to the registered processors in order until one consumes them. Connection changes
 * refresh NetworkStateMonitor and, on connect, report "online".
 */
package link.qingzhou.common.iot;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.eventbus.EventIotMessage;
import link.qingzhou.common.utils.DeviceUtils;
import link.qingzhou.common.utils.NetworkStateMonitor;

import org.greenrobot.eventbus.EventBus;

/**
 * The IoT cloud link: hands each downstream message to the registered processors, posts
 * EventIotMessage for it, applies config from the cloud and reports the online state.
 */
public class AliIotUtils implements IConnectNotifyListener {
    private static final String TAG = "AliIotUtils";
    public static final String PRODUCT_KEY = "qz_display";
    // 配置下发
    private static final String TOPIC_PROPERTY_SET = "thing/service/property/set";
    // 自定义消息 {"type": .., "data": ..}
    private static final String TOPIC_QZC = "user/qzc";

    /**
     * Implementations return true to stop the message from reaching later processors.
     */
    public interface IIotNotifyProcessor {
        /**
         * @return true when the message is consumed
         */
        boolean onAMessage(String topic, AMessage message);

        /**
         * Receives the "type" and "data" fields of a user/qzc message.
         */
        boolean onQzc(String type, String data);
    }

    private static AliIotUtils instance;

    /**
     * Copy-on-write, so processors can be added while onNotify iterates.
     */
    private final List<IIotNotifyProcessor> processors = new CopyOnWriteArrayList<>();
    private String deviceName;

    public static synchronized AliIotUtils getInstance() {
        if (instance == null) {
            instance = new AliIotUtils();
        }
        return instance;
    }

    public void qzInit(Context context) {
        // The device name is the MAC without colons, e.g. "aa:bb:cc:dd:ee:ff" becomes
        // "aabbccddeeff"; an empty MAC gives an empty name.
        deviceName = DeviceUtils.getMac().replace(":", "");
        LinkKit.getInstance().registerOnPushListener(this);
        LinkKit.getInstance().init(context, PRODUCT_KEY, deviceName);
    }

    public void addCustProcessor(IIotNotifyProcessor processor) {
        processors.add(processor);
    }

    public boolean isConnected() {
        return LinkKit.getInstance().getConnectState() == ConnectState.CONNECTED;
    }

    /**
     * Posts a value up to the cloud.
     */
    public void report(String type, String data) {
        JSONObject payload = new JSONObject();
        payload.put("type", type);
        payload.put("data", data);
        // Topic "/qz_display/<deviceName>/user/update", so qzInit must have set deviceName first.
        LinkKit.getInstance().publish("/" + PRODUCT_KEY + "/" + deviceName + "/user/update", payload.toJSONString());
    }

    @Override
    public void onNotify(String connectId, String topic, AMessage aMessage) {
        // Decoded with the platform default charset.
        String text = new String((byte[]) aMessage.getData());
        Log.i(TAG, "onNotify: " + topic + ", " + text);
        EventBus.getDefault().post(new EventIotMessage(topic, text));

        // Topics are matched by suffix; property-set messages go only to DeviceConfigV2, never to
        // the processors.
        if (topic.endsWith(TOPIC_PROPERTY_SET)) {
            JSONObject params = JSON.parseObject(text).getJSONObject("params");
            if (params != null) {
                DeviceConfigV2.get().update(params);
            }
        } else if (topic.endsWith(TOPIC_QZC)) {
            JSONObject qzc = JSON.parseObject(text);
            for (IIotNotifyProcessor processor : processors) {
                if (processor.onQzc(qzc.getString("type"), qzc.getString("data"))) {
                    // The first processor returning true ends handling; if none does, the message
                    // has only had its event posted above.
                    return;
                }
            }
        } else {
            for (IIotNotifyProcessor processor : processors) {
                if (processor.onAMessage(topic, aMessage)) {
                    return;
                }
            }
        }
    }

    @Override
    public void onConnectStateChange(String connectId, ConnectState connectState) {
        Log.i(TAG, "onConnectStateChange: " + connectState);
        // The monitor reads isConnected, so its state can move between 1 and 99 with this change.
        NetworkStateMonitor.get().refresh();
        if (connectState == ConnectState.CONNECTED) {
            report("online", "true");
        }
    }
}

/*
 * Stand-in for the IoT cloud link SDK's connection (LinkKit). The cloud is not rebuilt: the link
 * counts as connected a second after the device has a network (as the SDK reconnects by itself)
 * and drops when the network goes; the host delivers downstream messages through
 * deliverFromCloud, and what the device publishes up is printed.
 */
package com.aliyun.alink.linkkit.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkKit {
    private static final String TAG = "LinkKit";
    private static final String CONNECT_ID = "LINK_PERSISTENT";
    private static LinkKit instance;

    private final List<IConnectNotifyListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ConnectState state = ConnectState.DISCONNECTED;

    public static synchronized LinkKit getInstance() {
        if (instance == null) {
            instance = new LinkKit();
        }
        return instance;
    }

    public void init(Context context, String productKey, String deviceName) {
        Log.i(TAG, "init: " + productKey + "/" + deviceName);
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                followNetwork();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        followNetwork();
    }

    private void followNetwork() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        handler.removeCallbacksAndMessages(null);
        if (info != null && info.isConnected()) {
            handler.postDelayed(() -> setState(ConnectState.CONNECTED), 1000);
        } else {
            setState(ConnectState.DISCONNECTED);
        }
    }

    private void setState(ConnectState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        Log.i(TAG, "connect state: " + newState);
        for (IConnectNotifyListener listener : listeners) {
            listener.onConnectStateChange(CONNECT_ID, newState);
        }
    }

    public ConnectState getConnectState() {
        return state;
    }

    public void registerOnPushListener(IConnectNotifyListener listener) {
        listeners.add(listener);
    }

    public void publish(String topic, String payload) {
        System.out.println("IOT publish " + topic + " " + payload);
        Log.i(TAG, "publish " + topic + " " + payload);
    }

    /**
     * The cloud's part, played by the host: a downstream message on a topic.
     */
    public void deliverFromCloud(String topic, byte[] payload) {
        AMessage message = new AMessage();
        message.setData(payload);
        for (IConnectNotifyListener listener : listeners) {
            listener.onNotify(CONNECT_ID, topic, message);
        }
    }
}

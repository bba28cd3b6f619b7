/*
 * Tracks one combined network and IoT state for the app as a singleton. start stores the
 * application context, registers a connectivity broadcast receiver and takes a first reading.
 * refresh is called by that receiver and by AliIotUtils on IoT connection changes. It recomputes
 * the state and posts EventNetworkStateChanged only when the state differs from the last one.
 */
package link.qingzhou.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import link.qingzhou.common.eventbus.EventNetworkStateChanged;
import link.qingzhou.common.iot.AliIotUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Network/IoT state: 0 no network, 1 network but IoT offline, 99 online. Posts
 * EventNetworkStateChanged on each change.
 */
public class NetworkStateMonitor {
    private static final String TAG = "NetworkStateMonitor";
    public static final int STATE_NO_NETWORK = 0;
    public static final int STATE_IOT_OFFLINE = 1;
    public static final int STATE_ONLINE = 99;

    private static NetworkStateMonitor instance;

    private Context context;
    private int state = STATE_NO_NETWORK;

    public static synchronized NetworkStateMonitor get() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    public void start(Context context) {
        // Application context, so the receiver registered here is not tied to an activity.
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refresh();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        refresh();
    }

    public int getState() {
        return state;
    }

    /**
     * Synchronized because the broadcast receiver and the IoT callback both call it. Before start
     * the context is null and nothing is checked.
     */
    public synchronized void refresh() {
        if (context == null) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int newState;
        // The network is checked first, so no network gives 0 even if IoT still reports connected.
        if (info == null || !info.isConnected()) {
            newState = STATE_NO_NETWORK;
        } else if (!AliIotUtils.getInstance().isConnected()) {
            newState = STATE_IOT_OFFLINE;
        } else {
            newState = STATE_ONLINE;
        }
        // The state starts at 0, so a first reading with no network posts nothing.
        if (newState != state) {
            Log.i(TAG, "network state: " + state + " -> " + newState);
            state = newState;
            EventBus.getDefault().post(new EventNetworkStateChanged(newState));
        }
    }
}

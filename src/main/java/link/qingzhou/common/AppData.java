package link.qingzhou.common;

import android.app.Application;

import link.qingzhou.common.utils.NetworkStateMonitor;

/**
 * Base Application of the apps: starts the network state monitor.
 */
public class AppData extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkStateMonitor.get().start(this);
    }
}

/*
 * Resets process-wide static state so each Robolectric test in a shared JVM starts as a new
 * process would. reset() runs in a fixed order. It first stops the TBS downloader's handler
 * thread. It then calls onPause on every WebActivity the tracker still holds as resumed and
 * empties the tracker. Last, it nulls each listed static field by reflection, so the next lookup
 * of that singleton builds a new one. RESUMED_TRACKER fills the resumed set only while it is
 * registered as an Application's activity lifecycle callbacks.
 */
package link.qingzhou.face_display;

import java.lang.reflect.Field;

/**
 * Drops the singletons a previous run in this JVM left behind, as a new process would. The
 * 8081 StaticWebServer stays: it keeps its port and takes the new www root.
 */
public final class TestState {
    /**
     * Each row is a class name and the name of one of its static fields. Class.forName also
     * initializes the class. A missing class or field makes reset throw at that row, and the rows
     * after it stay set.
     */
    private static final String[][] SINGLETONS = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"link.qingzhou.face_display.PowerTimer", "powerTimer"},
            {"link.qingzhou.common.config.DeviceConfigV2", "instance"},
            {"link.qingzhou.common.iot.AliIotUtils", "instance"},
            {"link.qingzhou.common.utils.NetworkStateMonitor", "instance"},
            {"com.aliyun.alink.linkkit.api.LinkKit", "instance"},
            {"link.qingzhou.common.RebootService", "instance"},
            {"link.qingzhou.common.hardware.SerialPortHelper", "instance"},
            {"link.qingzhou.common.utils.RecordReporter", "instance"},
            {"link.qingzhou.common.utils.TtsUtils", "instance"},
            {"link.qingzhou.face_display.ExoPlayer.ExoPlayerCacheManager", "manager"},
            {"com.hikvision.netsdk.HCNetSDK", "instance"},
    };

    /**
     * A concurrent key set lets entries be added or removed while reset iterates it, without a
     * ConcurrentModificationException.
     */
    private static final java.util.Set<android.app.Activity> RESUMED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    static final android.app.Application.ActivityLifecycleCallbacks RESUMED_TRACKER = new android.app.Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(android.app.Activity activity) {
            RESUMED.add(activity);
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
            RESUMED.remove(activity);
        }

        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    };

    private TestState() {
    }

    /**
     * onPause is called directly rather than through an ActivityController. This lets each
     * WebActivity's pause work run while the singletons it may use still exist, before they are
     * nulled below.
     */
    public static void reset() {
        stopTbsDownloader();
        for (android.app.Activity activity : RESUMED) {
            if (activity instanceof link.qingzhou.common.web.WebActivity) {
                ((link.qingzhou.common.web.WebActivity) activity).onPause();
            }
        }
        RESUMED.clear();
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is wrapped unchecked, so reset keeps a no-throws signature
            // and a bad row fails the calling test.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does nothing when the thread is null or already dead. Otherwise quitSafely lets messages
     * already due finish, then the caller waits at most 10 seconds and returns even if the thread
     * is still alive. An interrupt during the wait is put back on the current thread.
     */
    public static void stopTbsDownloader() {
        android.os.HandlerThread thread = com.tencent.smtt.sdk.TbsDownloader.getsTbsHandlerThread();
        if (thread != null && thread.isAlive()) {
            thread.quitSafely();
            try {
                thread.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Watches other processes through heartbeats sent over the WatchDogInterface binder. A client
 * calls startMonitor with its name, pid and allowed gap, then calls postHeartBeat again and again.
 * A single-thread scheduler checks every entry once a second. When the time since the last beat is
 * longer than the allowed gap, it kills the pid, clears the beat, and starts the launch activity
 * found for that name. The map is shared between the binder threads that write it and the
 * scheduler thread that reads it, and stop removes an entry so it is no longer checked.
 */
package link.qingzhou.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.utils.DeviceUtils;

public class WatchDog extends Service {
    private static final String TAG = WatchDog.class.getSimpleName();

    /**
     * One monitored process, keyed in monitorObjMap by name; the same name is passed to
     * getLaunchIntentForPackage, so it must be a package name for a relaunch to work.
     */
    class MonitorObj {
        public String name;
        /**
         * Milliseconds from SystemClock.elapsedRealtime(); 0 means no heartbeat has arrived yet,
         * or none since the last relaunch, so the entry is not checked.
         */
        public long lastHeartBeat;
        /**
         * Pid passed to killProcess on timeout; startMonitor overwrites it when an existing name
         * registers again, for example after the relaunch.
         */
        int processId;
        /**
         * Largest allowed gap in milliseconds. For example, with 5000, a last beat at 100000 and
         * now at 106000, the gap is 6000 > 5000 and the process is killed.
         */
        public int heartBeatDuration;

    }

    ScheduledExecutorService service;
    /**
     * Written by binder threads through the stub and iterated by the scheduler thread, hence a
     * concurrent map.
     */
    ConcurrentHashMap<String, MonitorObj> monitorObjMap = new ConcurrentHashMap<>();

    /**
     * Scheduled every second from onCreate; one pass checks every registered entry.
     */
    Runnable checkProcessRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "checkProcessRunnable");
            try {
                for (String key : monitorObjMap.keySet()) {
                    if (key == null) {
                        continue;
                    }

                    MonitorObj monitorObj = monitorObjMap.get(key);
                    // 没有心跳, 不监控
                    if (monitorObj.lastHeartBeat == 0) {
                        continue;
                    }
                    // elapsedRealtime is monotonic and keeps counting in deep sleep, so changing
                    // the wall clock (for example with DateUtil.setSystemTime) cannot fake or hide
                    // a timeout.
                    long now = SystemClock.elapsedRealtime();
                    long duration = now - monitorObj.lastHeartBeat;
                    // 心跳包超时, 杀进程, 重启进程
                    if (duration > monitorObj.heartBeatDuration) {
                        Log.e(TAG,  "心跳包超时, " + duration + " > " + monitorObj.heartBeatDuration);
                        CrashReport.postCatchedException(new Exception("!!!!!!! ERROR: heart beat timeout !!!!!!"));
                        android.os.Process.killProcess(monitorObj.processId);
                        // Not checked again until the relaunched process sends its first beat.
                        monitorObj.lastHeartBeat = 0;

                        PackageManager packageManager = getPackageManager();
                        Log.i(TAG, "monitorObj.name: " + monitorObj.name);
                        // Returns null when the package has no launcher activity, in which case
                        // the process is only killed and not restarted.
                        Intent intent = packageManager.getLaunchIntentForPackage(monitorObj.name);
                        // 从 Service 启动 Activity 需要新任务栈
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.i(TAG, "start Activity success: " + monitorObj.name);
                        }
                    }
                }
            } catch (Throwable err) {
                Log.e(TAG,"ERR");
                err.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // Starts the scheduler and crash reporting only once per service instance.
        if (service == null) {
            service = Executors.newSingleThreadScheduledExecutor();
            // No initial delay, then one run per second; entries without a beat are skipped, so
            // early runs do nothing.
            service.scheduleAtFixedRate(checkProcessRunnable, 0, 1, TimeUnit.SECONDS);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            CrashReport.setUserId("watchdog_" + DeviceUtils.getMac());
        }

        // From Android O a notification needs a channel, and the service runs in the foreground
        // with notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "link_qingzhou_watchdog";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("")
                .setContentText("").build();
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the check loop; after this, timed-out processes are no longer killed or
        // relaunched.
        service.shutdownNow();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: " + intent);
        // Every client binds to the same stub, so all of them share one monitorObjMap.
        return stub;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: " + intent);
        return super.onStartCommand(intent, flags, startId);

    }

    WatchDogInterface.Stub stub = new WatchDogInterface.Stub() {

        @Override
        public void stop(String processName) throws RemoteException {
            Log.i(TAG, "stop: " + processName);
            MonitorObj monitorObj = monitorObjMap.get(processName);
            if (monitorObj != null) {
                monitorObjMap.remove(processName);
            }
        }


        @Override
        public void postHeartBeat(String processName) throws RemoteException {
            Log.i(TAG, "postHeartBeat: " + processName);
            MonitorObj monitorObj = monitorObjMap.get(processName);
            if (monitorObj != null) {
                monitorObj.lastHeartBeat = SystemClock.elapsedRealtime();
            } else {
                Log.e(TAG, "obj not monitor: " + processName);
            }
        }

        @Override
        public void startMonitor(String name, int processId, int duration) throws RemoteException {
            Log.d(TAG, "startMonitor： " + name + ", " + duration);
            MonitorObj monitorObj = monitorObjMap.get(name);
            if (monitorObj == null) {
                MonitorObj newObj = new MonitorObj();
                newObj.name = name;
                newObj.processId = processId;
                newObj.heartBeatDuration = duration;
                monitorObjMap.put(name, newObj);
            } else {
                monitorObj.processId = processId;
                monitorObj.heartBeatDuration = duration;
            }
        }
    };

}

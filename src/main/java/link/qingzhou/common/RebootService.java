/*
 * Schedules and performs a device reboot through whichever vendor API matches the build flavor. A
 * caller gets the shared instance and calls init with a Context, which reads a daily "HH:MM"
 * reboot time from DeviceConfigV2 and schedules a single reboot at its next occurrence. setFLAVOR
 * then builds the vendor manager from that stored Context. reboot runs on a fresh thread and
 * dispatches on the static flavor string, falling back to a shell "reboot" command for any other
 * flavor.
 */
package link.qingzhou.common;

import android.app.ZysjSystemManager;
import android.app.smdt.SmdtManager;
import android.content.Context;
import android.util.Log;

import com.ixdavo.api.manager.PhApiManager;
import com.gt.Manager;
import com.hikvision.dmb.system.InfoSystemApi;
import com.ys.rkapi.MyManager;
import com.zcapi;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.utils.DateUtil;

public class RebootService {
    /**
     * Empty by default, so reboot takes the shell fallback until setFLAVOR names a known flavor.
     */
    private static String FLAVOR = "";

    // vendor-specific reboot APIs, created per flavor in setFLAVOR
    private zcapi zcapi;
    private SmdtManager smdt;
    private ZysjSystemManager zysjSystemManager;
    private MyManager myManager;
    private PhApiManager phApiManager;

    /**
     * Reads the context field that init sets, so init must run first. Flavors "qj" and "hik" need
     * no object here because reboot calls their static methods, and any unlisted flavor only
     * records the string.
     */
    public void setFLAVOR(String FLAVOR) {
        RebootService.FLAVOR = FLAVOR;
        switch (FLAVOR){
            case "lingke":
                zcapi = new zcapi();
                zcapi.getContext(context);
                break;
            case "xingma":
                smdt = SmdtManager.create(context);
                break;
            case "xxy":
                zysjSystemManager = (ZysjSystemManager) context.getSystemService("zysj");
                break;
            case "ys":
                myManager = MyManager.getInstance(context);
                break;
            case "hq":
                phApiManager = PhApiManager.getInstance(context);
                break;
        }
    }

    private static RebootService instance;

    public static final String TAG = "RebootService";

    Context context;

    ScheduledExecutorService service;

    int hours;
    int minutes;

    private Manager manager;

    /**
     * Creates the one instance on the first call and returns that same object afterwards.
     */
    public static RebootService getInstance() {
        if (instance == null) {
            instance = new RebootService();
        }

        return instance;
    }

    public void init(Context context) {
        this.context = context;

        // A null value, or one that does not split into exactly two parts on ":", leaves nothing
        // scheduled. Non-numeric parts make Integer.valueOf throw NumberFormatException out of
        // init.
        String timeStr = DeviceConfigV2.get().getString("rebootTime");
        if (null != timeStr) {
            String[] time = timeStr.split(":");
            if (time.length == 2) {
                hours = Integer.valueOf(time[0]);
                minutes = Integer.valueOf(time[1]);
                Log.d(TAG, "auto reboot time is set, schedule start ... " + timeStr);

                //first start
                Date firstStartTime = DateUtil.todayWithHoursAndMin(hours, minutes);
                // If today's target time has already passed, the target moves to the same time
                // tomorrow so the first run lies ahead.
                if (firstStartTime.before(new Date())) {
                    firstStartTime = DateUtil.nextDayWithHoursAndMin(hours, minutes);
                    Log.i(TAG, "next reboot time:" + firstStartTime);
                } else {
                    Log.i(TAG, "today reboot time: " + firstStartTime);
                }
                // Milliseconds until the target, truncated to whole seconds. For example, at
                // 02:00:00 with rebootTime "03:30" this is 5400000 / 1000 = 5400.
                int delaySeconds = (int) ((firstStartTime.getTime() - System.currentTimeMillis()) / 1000);
                Log.i(TAG, "set reboot delay, seconds: " + delaySeconds);

                // schedule fires the task once, not every day.
                service = Executors.newSingleThreadScheduledExecutor();
                service.schedule(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "start reboot device at time : " + new Date().getTime() + ", config is: " + DeviceConfigV2.get().getString("rebootTime"));
                        reboot("auto reboot");
                    }
                }, delaySeconds, TimeUnit.SECONDS);

            } else {
                Log.d(TAG, "auto reboot time is set, but format invalid, skip");
            }
        } else {
            Log.d(TAG, "auto reboot time not set, skip");
        }


    }

    public void reboot(String reason) {
        Log.d(TAG, "start reboot device, reason: " + reason);
        // Runs on a new thread so the caller returns before the vendor call completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only IOException is caught, which is the checked exception the shell exec
                // declares; other exceptions pass out of run without this log line.
                try {
                    if ("lingke".equals(FLAVOR)){
                        zcapi.reboot();
                    }else if ("xingma".equals(FLAVOR)){
                        smdt.smdtReboot(reason);
                    }else if ("xxy".equals(FLAVOR)) {
                        zysjSystemManager.ZYRebootSys();
                    }else if ("ys".equals(FLAVOR)) {
                        myManager.reboot();
                    }else if ("hq".equals(FLAVOR)) {
                        phApiManager.systemReboot();
                    }else if ("qj".equals(FLAVOR)) {
                        Manager.reboot(context);
                    }else  if ("hik".equals(FLAVOR)){
                        InfoSystemApi.reboot();
                    }
                    else {
                        // no vendor API for this flavor, fall back to the shell command
                        Runtime.getRuntime().exec("reboot");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "reboot device fail, reboot reason: " + reason);
                }
            }
        }).start();
    }
}

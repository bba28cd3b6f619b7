/*
 * Wraps a system binder service registered as "INFO_SERVICE" behind a process-wide singleton, and
 * hands out its sub-interfaces (display, system, time, util, network, capability and so on).
 * getInstance looks the service up, storing the binder and proxy in static fields, and links a
 * death recipient to that binder. Every accessor reads the shared static mService and returns null
 * (or a default) when it is missing or a call fails. Callbacks registered through the put methods
 * are only kept in static lists. The death recipient used below SDK 33 replays those lists to the
 * service once it reconnects.
 */
package com.hikvision.dmb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ClassName: InfoManager
 * Description: InfoManager is the interface for the sdk
 */

public class InfoManager {
    /**
     * The constant callBackList.
     */
    private static List<SwingCardCallback> callBackList = new CopyOnWriteArrayList<>();

    /**
     * Like callBackList, a CopyOnWriteArrayList, so binderDied can walk it by index on a binder
     * thread while other threads add or remove entries without a ConcurrentModificationException.
     */
    private static List<IDCardInfoCallback> idCallBackList = new CopyOnWriteArrayList<>();

    private static List<AlarmButtonCallback> buttonCallbacks = new CopyOnWriteArrayList<>();

    private static final String TAG = "InfoManager";
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully published
     * instance (double-checked locking).
     */
    private static volatile InfoManager mInstance = null;
    /**
     * Shared proxy to the remote service, written by getInstance and both death recipients and
     * read by every accessor; null means no usable service at the moment.
     */
    private static IInfoService mService = null;
    private static IBinder serviceBinder = null;
    /**
     * Set when the lookup loop in getInstance had to retry, so the death recipient is linked again
     * to the binder finally obtained.
     */
    private static boolean sdkDied = false;


    private InfoManager() {

    }

    /**
     * Only the first successful call does the lookup, under the class lock. Later calls return the
     * cached instance until deathRecipient_user clears it. The result can be null on SDK 33 and
     * above when no service proxy was obtained.
     */
    public static InfoManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoManager.class) {
                if (mInstance == null) {
                    InfoManager instance = new InfoManager();
                    Log.d(TAG, "mInstance  " + instance);
                    if (Build.VERSION.SDK_INT < 33) {
                        Log.i(TAG, "Package is System");
                        // Bounds the loop below: with retryCount starting at 3, the loop does
                        // lookups while the count goes 3, 2, 1, 0, -1 and stops on the fifth
                        // failure, so it makes at most 5 lookups and waits about 4 seconds.
                        int retryCount = 3;
                        serviceBinder = ServiceManager.getService("INFO_SERVICE");
                        try {
                            if (serviceBinder != null) {
                                // Links before the retry loop so a binder that is already present
                                // gets death notifications even if the loop later breaks on the
                                // first pass.
                                serviceBinder.linkToDeath(deathRecipient, 0);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        while (true) {
                            serviceBinder = ServiceManager.getService("INFO_SERVICE");
                            if (serviceBinder != null) {
                                mService = IInfoService.Stub.asInterface(serviceBinder);
                                if (mService != null) {
                                    break;
                                }
                            }
                            if (retryCount < 0) {
                                break;
                            }
                            retryCount--;
                            Log.d(TAG, "InfoManager getInstance: sdk is death ing");
                            // 延迟
                            sdkDied = true;
                            waitSomeTime();
                        }
                        // After retries the binder in hand can differ from the one checked before
                        // the loop, so the recipient is linked to the one actually kept.
                        if (sdkDied && serviceBinder != null) {
                            try {
                                serviceBinder.linkToDeath(deathRecipient, 0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            sdkDied = false;
                        }
                    } else {
                        try {
                            Log.i(TAG, "Package is User");
                            // getService is not public, so it is called through reflection
                            Method getService = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", String.class);
                            getService.setAccessible(true);
                            // getService is static, so invoke is given a null receiver.
                            serviceBinder = (IBinder) getService.invoke(null, "INFO_SERVICE");

                            mService = IInfoService.Stub.asInterface(serviceBinder);
                            // Leaving mInstance unset makes this call return null and lets the
                            // next call try the whole lookup again.
                            if (mService == null) {
                                instance = null;
                                Log.i(TAG, "mService = null");
                            }
                            try {
                                // If serviceBinder is null this throws a NullPointerException,
                                // which the outer catch swallows. If reflection itself throws,
                                // instance stays non-null and is published below with mService
                                // possibly null.
                                serviceBinder.linkToDeath(deathRecipient_user, 0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Publishing a local only after the lookup keeps other threads from seeing the
                    // instance before mService is set.
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Tests the FLAG_SYSTEM bit of this app's ApplicationInfo. A missing package name is rethrown
     * as an unchecked RuntimeException instead of returning false.
     */
    private static boolean isSystemPackage(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            ApplicationInfo appInfo = info.applicationInfo;
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package info for " + context.getPackageName(), e);
        }
    }


    /**
     * Only records the callback locally; after the service dies and reconnects, deathRecipient
     * passes each stored entry to swingCard. Adding the same object twice keeps both entries, so
     * it would be replayed twice.
     */
    public void putCallback(SwingCardCallback swingCardCallback) {
        Log.d(TAG, "putCallback: SwingCardCallback=" + swingCardCallback);
        callBackList.add(swingCardCallback);
    }

    public void putIdCallback(IDCardInfoCallback idCardCallback) {
        Log.d(TAG, "putIdCallback: IDCardInfoCallback=" + idCardCallback);
        idCallBackList.add(idCardCallback);
    }

    public void putButtonCallback(AlarmButtonCallback buttonCallback) {
        Log.d(TAG, "putButtonCallback: AlarmButtonCallback=" + buttonCallback);
        buttonCallbacks.add(buttonCallback);
    }

    /**
     * Removes the first entry equal to the argument, so callers must pass the same object they
     * registered; nothing changes if it was never added.
     */
    public void removeCallback(SwingCardCallback swingCardCallback) {
        Log.d(TAG, "removeCallback: SwingCardCallback=" + swingCardCallback);
        callBackList.remove(swingCardCallback);
    }

    public void removeIdCallback(IDCardInfoCallback idCardCallback) {
        Log.d(TAG, "removeCallback: IDCardInfoCallback=" + idCardCallback);
        idCallBackList.remove(idCardCallback);
    }

    public void removeButtonCallback(AlarmButtonCallback buttonCallback) {
        Log.d(TAG, "removeButtonCallback: AlarmButtonCallback=" + buttonCallback);
        buttonCallbacks.remove(buttonCallback);
    }

    /**
     * The Death recipient.
     * DeathRecipient
     * Interface
     * to receive
     * a notification
     * if the linked object dies
     */

    private static IBinder.DeathRecipient deathRecipient_user = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG, "sdk_server disconnect");
            // Clearing both fields makes the next getInstance repeat the full lookup, and makes
            // accessors return null until then.
            mInstance = null;
            mService = null;

        }
    };

    /**
     * Runs on a binder thread when the pre-33 service dies. It first looks the service up again,
     * then waits one more second. It then re-registers, in order, the swing-card, ID-card and
     * alarm-button callbacks held in the static lists.
     */
    private static IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG, "binderDied");
            int couter = 0;
            // At most 5 lookups, one second apart. If all fail, mService is left as whatever the
            // last asInterface call returned, and the replay loops below wait for it.
            while (couter < 5) {
                Log.e(TAG, "into while " + couter);
                IBinder binder = ServiceManager.getService("INFO_SERVICE");
                mService = IInfoService.Stub.asInterface(binder);
                if (binder != null && mService != null && mService.asBinder() != null
                        && mService.asBinder().isBinderAlive()) {
                    try {
                        // A death link is tied to one binder object, so the recipient must attach
                        // itself to the new binder to hear about the next death.
                        binder.linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                couter++;
                waitSomeTime();
            }
            // Gives the restarted service one more second before the callbacks are replayed.
            waitSomeTime();
            Log.e(TAG, "callBackList size = " + callBackList.size());
            if (callBackList != null && callBackList.size() > 0) {
                for (int i = 0; i < callBackList.size(); i++) {
                    try {
                        SwingCardCallback swingCardCallback;
                        swingCardCallback = callBackList.get(i);
                        Log.d(TAG, "swingCardCallback=" + swingCardCallback);
                        // Keeps waiting in one-second steps until both the service and its util
                        // interface are available; only then is this callback handed back.
                        while (mService == null || mService.getInfoUtil() == null) {
                            Log.d(TAG, "mService.getInfoUtil() =null");
                            waitSomeTime();
                        }
                        int ret = mService.getInfoUtil().swingCard(swingCardCallback);
                        Log.d(TAG, "reSwingCard =" + ret);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e(TAG, "IdCallBackList size = " + idCallBackList.size());
            if (idCallBackList != null && idCallBackList.size() > 0) {
                for (int i = 0; i < idCallBackList.size(); i++) {
                    try {
                        IDCardInfoCallback idCardCallback = idCallBackList.get(i);
                        Log.d(TAG, "IdCardCallback=" + idCardCallback);
                        while (mService == null || mService.getInfoUtil() == null) {
                            Log.d(TAG, "mService.getInfoUtil() =null");
                            waitSomeTime();
                        }
                        int ret = mService.getInfoUtil().registerIDcardCallback(idCardCallback);
                        Log.d(TAG, "reIdCard =" + ret);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e(TAG, "buttonCallbacks size = " + buttonCallbacks.size());
            if (buttonCallbacks != null && buttonCallbacks.size() > 0) {
                for (int i = 0; i < buttonCallbacks.size(); i++) {
                    try {
                        AlarmButtonCallback alarmButtonCallback;
                        alarmButtonCallback = buttonCallbacks.get(i);
                        Log.d(TAG, "ButtonCallback=" + alarmButtonCallback);
                        while (mService == null || mService.getInfoUtil() == null) {
                            Log.d(TAG, "mService.getInfoUtil() =null");
                            waitSomeTime();
                        }
                        int ret = mService.getInfoUtil().startAlarmButtonListenerService(alarmButtonCallback);
                        Log.d(TAG, "startAlarmButtonListenerService ret =" + ret);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }


        }

    };

    /**
     * Blocks the calling thread for one second. An interrupt is logged and the sleep ends early,
     * but the thread's interrupt status is not restored.
     */
    private static void waitSomeTime() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return instance of   {@link IInfoDisplay}
     */
    public IInfoDisplay getInfoDisplay() {
        Log.d(TAG, "getInfoDisplay()");
        // Unlike the other accessors, this also requires the binder to be alive, so a dead proxy
        // that has not yet been cleared gives null instead of a failing call.
        if (mService != null && mService.asBinder().isBinderAlive()) {
            try {
                return mService.getInfoDisplay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            if (mService == null) {
                Log.d(TAG, "mService == null");
            } else if (!mService.asBinder().isBinderAlive()) {
                Log.d(TAG, "mService is not alive");
            }
            return null;
        }

    }

    /**
     * @return instance of {@link IInfoSystem}
     */
    public IInfoSystem getInfoSystem() {
        // Calls the cached service without a liveness check; a missing service or a RemoteException
        // yields null.
        if (mService == null) {
            return null;
        }
        try {
            return mService.getInfoSystem();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return instance of {@link IInfoTime}
     */
    public IInfoTime getInfoTime() {
        if (mService == null) {
            return null;
        }
        try {
            return mService.getInfoTime();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return instance of    {@link IInfoUtil}
     */
    public IInfoUtil getInfoUtil() {
        Log.d(TAG, "getInfoUtil()");
        if (mService == null) {
            return null;
        }
        try {
            return mService.getInfoUtil();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return instance of  {@link IInfoNetwork}
     */
    public IInfoNetwork getInfoNetwork() {
        Log.d(TAG, "getInfoNetwork()");
        if (mService == null) {
            return null;
        }
        try {
            return mService.getInfoNetwork();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return instance of   {@link IInfoSadp}
     */
    public IInfoSadp getInfoSadp() {
        Log.d(TAG, "getInfoSadp()");
        if (mService == null) {
            return null;
        }
        try {
            return mService.getInfoSadp();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return instance of   {@link SdkVersion}
     */
    public SdkVersion getSdkVersion() {
        Log.d(TAG, "getSdkVersion()");
        if (mService == null) {
            return null;
        }
        try {
            return mService.getSdkVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Defaults to true both when there is no service and when the remote call fails, so callers
     * cannot tell those cases from a real true.
     */
    public boolean getDMBFlag() {
        Log.d(TAG, "getDMBFlag()");
        if (mService == null) {
            return true;
        }
        try {
            return mService.getDMBFlag();
        } catch (RemoteException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Silently does nothing when no service is connected; a RemoteException is only logged.
     */
    public void setDMBFlag(boolean flag) {
        Log.d(TAG, "setDMBFlag()" + flag);
        if (mService == null) {
            return;
        }
        try {
            mService.setDMBFlag(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * @return instance of    {@link IInfoCapability}
     */
    public IInfoCapability getInfoCapability() {
        Log.d(TAG, "getInfoCapability()");
        if (mService == null) {
            return null;
        }
        try {
            return mService.getInfoCapability();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Gets the application Context without one being passed in, by reading the mInitialApplication
     * field of the object returned by ActivityThread.currentActivityThread through reflection.
     * Returns null if any reflective step fails.
     */
    public static class ContextUtil {
        public static Context getAppContextUsingReflection() {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                Object activityThread = currentActivityThreadMethod.invoke(null);
                Field mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication");
                mInitialApplicationField.setAccessible(true);
                return (Context) mInitialApplicationField.get(activityThread);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                     InvocationTargetException | NoSuchFieldException e) {
                e.printStackTrace();
                return null;
            }
        }

    }


}

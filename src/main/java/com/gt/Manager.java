/*
 * Wraps a system service obtained from the Context under IGTManager.GT_SERVICE and exposes each of
 * its operations as a static call. Every public method looks up the service again through
 * manager() and forwards its arguments unchanged or reordered. Any failure is absorbed: a missing
 * service, a failed cast or an error thrown by the service makes getters return a fixed fallback
 * and setters do nothing. The calls share no state, so they can be made in any order, and
 * supportVersion lets callers check the service's reported version before relying on the rest.
 */
package com.gt;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Has only static members and no fields beyond the two version constants, so nothing is cached
 * between calls and each call resolves the service afresh.
 */
public class Manager {

    // 判断是否支持此参数的版本
    private static final int MAJOR = 1;
    /**
     * Together with MAJOR this forms the default minimum version "1.4" used by the one-argument
     * supportVersion.
     */
    private static final int MINOR = 4;

    /**
     * Returns null instead of throwing when the lookup or cast fails. Callers then dereference
     * that null inside their own try block, so the resulting NullPointerException lands in their
     * catch and produces their fallback value.
     */
    private static IGTManager manager(Context context) {
        try {
            // The cast throws ClassCastException if the object registered under this name is not
            // an IGTManager, and that is caught below.
            return (IGTManager) context.getSystemService(IGTManager.GT_SERVICE);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Checks the service against the built-in minimum, so a service reporting "1.4" or "1.9"
     * passes and "1.3" fails.
     */
    public static boolean supportVersion(Context context) {
        return supportVersion(context, MAJOR, MINOR);
    }

    /**
     * Parses the service version as exactly "major.minor" and compares it numerically, not as
     * text, so "1.10" counts as newer than "1.4".
     */
    public static boolean supportVersion(Context context, int major, int minor) {
        try {
            // A null service, or a failing getVersion, throws here and ends in the false returned
            // by the catch.
            String version = manager(context).getVersion();
            if (TextUtils.isEmpty(version))
                return false;
            // The dot is escaped because split takes a regular expression, in which an unescaped
            // dot would match every character.
            String[] verStr = version.split("\\.");
            // Three-part versions such as "1.4.2" and single numbers such as "2" are rejected
            // outright rather than partly parsed.
            if (verStr.length != 2)
                return false;
            // A non-numeric part such as "1.x" throws NumberFormatException, which the catch turns
            // into false.
            int verMajor = Integer.parseInt(verStr[0]);
            int verMinor = Integer.parseInt(verStr[1]);
            // A higher major version is supported regardless of the minor version
            if (verMajor != major)
                return verMajor > major;
            // Reached only when the majors are equal. With the default 1.4 minimum, a service
            // version of "1.4" gives 4 >= 4 and returns true, while "1.3" returns false.
            return verMinor >= minor;
        } catch (Throwable e) {
            // Throwable is caught rather than Exception, so Errors raised by the call are also
            // reported as unsupported instead of propagating.
            return false;
        }
    }

    /**
     * Setters like this one give no feedback: if the service is absent or throws, the call
     * silently does nothing. Read the value back with the matching getter to confirm it took
     * effect.
     */
    public static void setShowNavBar(Context context, boolean value) {
        try {
            manager(context).setShowNavBar(value);
        } catch (Throwable e) {
        }
    }

    /**
     * The bar-visibility getters fall back to true, so without a working service callers see the
     * bars as shown.
     */
    public static boolean isShowNavBar(Context context) {
        try {
            return manager(context).isShowNavBar();
        } catch (Throwable e) {
            return true;
        }
    }

    public static void setShowStatusBar(Context context, boolean value) {
        try {
            manager(context).setShowStatusBar(value);
        } catch (Throwable e) {
        }
    }

    public static boolean isShowStatusBar(Context context) {
        try {
            return manager(context).isShowStatusBar();
        } catch (Throwable e) {
            return true;
        }
    }

    public static void setStatusBarDrop(Context context, boolean value) {
        try {
            manager(context).setStatusBarDrop(value);
        } catch (Throwable e) {
        }
    }

    public static boolean isStatusBarDrop(Context context) {
        try {
            return manager(context).isStatusBarDrop();
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Returns the raw version string that supportVersion parses; it is an empty string when the
     * service cannot be reached.
     */
    public static String getVersion(Context context) {
        try {
            return manager(context).getVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The interface name is forwarded as given. Like the other string getters here, it yields an
     * empty string on any failure, so callers cannot tell failure apart from a service that
     * returns an empty value.
     */
    public static String getMac(Context context, String interfaceName) {
        try {
            return manager(context).getMac(interfaceName);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getEthMac(Context context) {
        try {
            return manager(context).getEthMac();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        try {
            return manager(context).getWifiMac();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceSN(Context context) {
        try {
            return manager(context).getDeviceSN();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceModel(Context context) {
        try {
            return manager(context).getDeviceModel();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getFirmwareVersion(Context context) {
        try {
            return manager(context).getFirmwareVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Forwards the reason string unchanged; the no-argument overload below calls the service's own
     * no-argument reboot.
     */
    public static void reboot(Context context, String reason) {
        try {
            manager(context).reboot(reason);
        } catch (Throwable e) {
        }
    }

    public static void reboot(Context context) {
        try {
            manager(context).reboot();
        } catch (Throwable e) {
        }
    }

    /**
     * Forwards the three flags in the same order the wrapper takes them. Failures are swallowed,
     * so a caller that gets control back cannot infer whether shutdown was accepted.
     */
    public static void shutdown(Context context, boolean confirm, String reason, boolean wait) {
        try {
            manager(context).shutdown(confirm, reason, wait);
        } catch (Throwable e) {
        }
    }

    public static void shutdown(Context context) {
        try {
            manager(context).shutdown();
        } catch (Throwable e) {
        }
    }

    /**
     * The led index and brightness are passed through without range checks, so any validation is
     * left to the service.
     */
    public static void setLedBrightness(Context context, int led, int brightness) {
        try {
            manager(context).setLedBrightness(led, brightness);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns 0 on failure, which cannot be told apart from a brightness the service reports as 0.
     */
    public static int getLedBrightness(Context context, int led) {
        try {
            return manager(context).getLedBrightness(led);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Also falls back to 0 on failure, the same value a caller would see if the service itself
     * reported 0.
     */
    public static int getCameraForceOrientation(Context context) {
        try {
            return manager(context).getCameraForceOrientation();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static void setCameraForceOrientation(Context context, int orientation) {
        try {
            manager(context).setCameraForceOrientation(orientation);
        } catch (Throwable e) {
        }
    }

    /**
     * Two overloads forward either a Calendar or a millisecond timestamp to the matching service
     * method; neither converts between the two.
     */
    public static void setSystemTime(Context context, Calendar calendar) {
        try {
            manager(context).setSystemTime(calendar);
        } catch (Throwable e) {
        }
    }

    public static void setSystemTime(Context context, long timeMillis) {
        try {
            manager(context).setSystemTime(timeMillis);
        } catch (Throwable e) {
        }
    }

    /**
     * The password string is forwarded as given. Its getter returns an empty string on failure,
     * and isSettingsPasswdAllowed falls back to true.
     */
    public static void setSettingPasswd(Context context, String passwd) {
        try {
            manager(context).setSettingPasswd(passwd);
        } catch (Throwable e) {
        }
    }

    public static String getSettingPasswd(Context context) {
        try {
            return manager(context).getSettingPasswd();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isSettingsPasswdAllowed(Context context) {
        try {
            return manager(context).isSettingsPasswdAllowed();
        } catch (Throwable e) {
            return true;
        }
    }

    public static void setSettingsPasswdAllowed(Context context, boolean value) {
        try {
            manager(context).setSettingsPasswdAllowed(value);
        } catch (Throwable e) {

        }
    }

    /**
     * Falls back to false, so when the service is unreachable every component is reported as not
     * blocked.
     */
    public static boolean isDisableStartActivity(Context context, ComponentName componentName) {
        try {
            return manager(context).isDisableStartActivity(componentName);
        } catch (Throwable e) {
            return false;
        }
    }

    public static void addDisableStartActivity(Context context, ComponentName componentName) {
        try {
            manager(context).addDisableStartActivity(componentName);
        } catch (Throwable e) {

        }
    }

    public static void removeDisableStartActivity(Context context, ComponentName componentName) {
        try {
            manager(context).removeDisableStartActivity(componentName);
        } catch (Throwable e) {

        }
    }

    /**
     * All five arguments after the context go to the service in the same order;
     * openForceTopActivity is a separate call that toggles the feature.
     */
    public static void setForceTopActivity(Context context, ComponentName componentName, List<String> selfActions, int requestCode, String action, int flags) {
        try {
            manager(context).setForceTopActivity(componentName, selfActions, requestCode, action, flags);
        } catch (Throwable e) {

        }
    }

    public static void openForceTopActivity(Context context, boolean enable) {
        try {
            manager(context).openForceTopActivity(enable);
        } catch (Throwable e) {

        }
    }

    /**
     * Returns null when the service is missing or the capture throws, so callers must null-check
     * before using the Bitmap. The overload below does the same for a given display id.
     */
    public static Bitmap capScreen(Context context) {
        try {
            return manager(context).capScreen();
        } catch (Throwable e) {
            return null;
        }
    }

    public static Bitmap capScreen(Context context, int displayId) {
        try {
            return manager(context).capScreen(displayId);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * On failure a new empty ArrayList is returned, so callers always get a non-null list and can
     * modify it without affecting other calls. A null from a working service is passed through as
     * is.
     */
    public static List<String> getLauncher3HideApps(Context context) {
        try {
            return manager(context).getLauncher3HideApps();
        } catch (Throwable e) {
            return new ArrayList<String>();
        }
    }

    public static void setLauncher3HideApps(Context context, List<String> appNames) {
        try {
            manager(context).setLauncher3HideApps(appNames);
        } catch (Throwable e) {

        }
    }

    public static void setDefaultLauncher(Context context, ComponentName component) {
        try {
            manager(context).setDefaultLauncher(component);
        } catch (Throwable e) {

        }
    }

    /**
     * Package operations return false on any failure, so false covers both a refusal by the
     * service and a service that could not be reached.
     */
    public static boolean installPackage(Context context, String path, boolean replaceOld) {
        try {
            return manager(context).installPackage(path, replaceOld);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean uninstallPackage(Context context, String packageName) {
        try {
            return manager(context).uninstallPackage(packageName);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean clearPackageData(Context context, String packageName) {
        try {
            return manager(context).clearPackageData(packageName);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean clearPackageCache(Context context, String packageName) {
        try {
            return manager(context).clearPackageCache(packageName);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Call control returns false on failure, while answerRingingCall below has no result at all.
     */
    public static boolean endCall(Context context) {
        try {
            return manager(context).endCall();
        } catch (Throwable e) {
            return false;
        }
    }

    public static void answerRingingCall(Context context) {
        try {
            manager(context).answerRingingCall();
        } catch (Throwable e) {

        }
    }

    public static boolean isHeadphonePutDownEndCall(Context context) {
        try {
            return manager(context).isHeadphonePutDownEndCall();
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setHeadphonePutDownEndCall(Context context, boolean enable) {
        try {
            manager(context).setHeadphonePutDownEndCall(enable);
        } catch (Throwable e) {

        }
    }

    /**
     * Falls back to true, unlike the other headphone and call checks nearby, which fall back to
     * false.
     */
    public static boolean isHeadphonePutDown(Context context) {
        try {
            return manager(context).isHeadphonePutDown();
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean isDisableAllComingCall(Context context) {
        try {
            return manager(context).isDisableAllComingCall();
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setDisableAllComingCall(Context context, boolean disable) {
        try {
            manager(context).setDisableAllComingCall(disable);
        } catch (Throwable e) {

        }
    }

    public static void setCallButtonsShow(Context context, boolean value) {
        try {
            manager(context).setCallButtonsShow(value);
        } catch (Throwable e) {

        }
    }

    public static boolean isCallButtonsShow(Context context) {
        try {
            return manager(context).isCallButtonsShow();
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * The start and length getters both return 0 on failure. They pair with the two-int
     * setHideCallNumber, while the boolean overload toggles hiding separately.
     */
    public static int getHideCallNumberStart(Context context) {
        try {
            return manager(context).getHideCallNumberStart();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static int getHideCallNumberLen(Context context) {
        try {
            return manager(context).getHideCallNumberLen();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Start and count go to the service in the same order; no check is made that either is
     * non-negative.
     */
    public static void setHideCallNumber(Context context, int start, int count) {
        try {
            manager(context).setHideCallNumber(start, count);
        } catch (Throwable e) {

        }
    }

    public static void setHideCallNumber(Context context, boolean value) {
        try {
            manager(context).setHideCallNumber(value);
        } catch (Throwable e) {

        }
    }

    public static boolean isHideCallNumber(Context context) {
        try {
            return manager(context).isHideCallNumber();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The logger type and size are forwarded unchecked; false means either the service declined or
     * it could not be reached.
     */
    public static boolean startLogger(Context context, int loggerType, int size) {
        try {
            return manager(context).startLogger(loggerType, size);
        } catch (Throwable e) {
            return false;
        }
    }

    public static void stopLogger(Context context) {
        try {
            manager(context).stopLogger();
        } catch (Throwable e) {

        }
    }

    public static boolean isLogger(Context context) {
        try {
            return manager(context).isLogger();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * One-shot schedules take a Calendar; their getters return null both on failure and whenever
     * the service reports no pending time.
     */
    public static void setScheduleOncePowerOff(Context context, Calendar calendar) {
        try {
            manager(context).setScheduleOncePowerOff(calendar);
        } catch (Throwable e) {

        }
    }

    public static Calendar getNextScheduleOncePowerOff(Context context) {
        try {
            return manager(context).getNextScheduleOncePowerOff();
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setScheduleOncePowerOn(Context context, Calendar calendar) {
        try {
            manager(context).setScheduleOncePowerOn(calendar);
        } catch (Throwable e) {

        }
    }

    public static Calendar getNextScheduleOncePowerOn(Context context) {
        try {
            return manager(context).getNextScheduleOncePowerOn();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The wrapper takes the power-off time first, but the service receives the power-on time
     * first. Callers of this wrapper pass off before on, as the parameter names show.
     */
    public static void setScheduleOncePower(Context context, Calendar off, Calendar on) {
        try {
            manager(context).setScheduleOncePower(on, off);
        } catch (Throwable e) {

        }
    }

    public static void setScheduleOnceReboot(Context context, Calendar calendar) {
        try {
            manager(context).setScheduleOnceReboot(calendar);
        } catch (Throwable e) {

        }
    }

    public static Calendar getNextScheduleOnceReboot(Context context) {
        try {
            return manager(context).getNextScheduleOnceReboot();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Repeating schedules take an hour, a minute and a week value, forwarded in that order, and
     * each has a getter for the next occurrence and one for the day mask.
     */
    public static void setSchedulePowerOff(Context context, int hour, int minute, int week) {
        try {
            manager(context).setSchedulePowerOff(hour, minute, week);
        } catch (Throwable e) {

        }
    }

    public static Calendar getNextSchedulePowerOff(Context context) {
        try {
            return manager(context).getNextSchedulePowerOff();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns 0 on failure, the same value a service would report for a mask with no bits set.
     */
    public static int getSchedulePowerOffDayMask(Context context) {
        try {
            return manager(context).getSchedulePowerOffDayMask();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static void setSchedulePowerOn(Context context, int hour, int minute, int week) {
        try {
            manager(context).setSchedulePowerOn(hour, minute, week);
        } catch (Throwable e) {

        }
    }

    public static Calendar getNextSchedulePowerOn(Context context) {
        try {
            return manager(context).getNextSchedulePowerOn();
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getSchedulePowerOnDayMask(Context context) {
        try {
            return manager(context).getSchedulePowerOnDayMask();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Parameters arrive as off hour, off minute, on hour, on minute and week, but the service
     * receives the on pair first, then the off pair, then week. Keep this mapping when changing
     * either signature.
     */
    public static void setSchedulePower(Context context, int offHour, int offMinute, int onHour, int onMinute, int week) {
        try {
            manager(context).setSchedulePower(onHour, onMinute, offHour, offMinute, week);
        } catch (Throwable e) {

        }
    }

    /**
     * Forwarded in the same hour, minute and week order as the power-off and power-on schedules;
     * its getters fall back to null and 0.
     */
    public static void setScheduleReboot(Context context, int hour, int minute, int week) {
        try {
            manager(context).setScheduleReboot(hour, minute, week);
        } catch (Throwable e) {

        }
    }

    public static Calendar getNextScheduleReboot(Context context) {
        try {
            return manager(context).getNextScheduleReboot();
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getScheduleRebootDayMask(Context context) {
        try {
            return manager(context).getScheduleRebootDayMask();
        } catch (Throwable e) {
            return 0;
        }
    }
}

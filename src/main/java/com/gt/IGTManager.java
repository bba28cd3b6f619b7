package com.gt;

import android.content.ComponentName;
import android.graphics.Bitmap;

import java.util.Calendar;
import java.util.List;

public interface IGTManager {
    /**
     * Name string for this manager. Every side that looks it up must use it exactly.
     */
    String GT_SERVICE = "gt_manager";
    /**
     * deviceType codes for setLedBrightness and getLedBrightness: 0 white, 1 red, 2 green.
     */
    int LED_GREEN = 2;
    int LED_RED = 1;
    int LED_WHITE = 0;

    /**
     * Reboot system with no server dialog
     */
    void reboot();

    /**
     * Shutdown system with no server dialog
     */
    void shutdown();

    /**
     * Firmware version string, separate from getVersion, which gives the GT version.
     */
    String getFirmwareVersion();

    /**
     * Get GT version
     */
    String getVersion();

    /**
     * Get MAC address of the given network interface
     *
     * @param iface network interface
     */
    String getMac(String iface);

    /**
     * Obtain WIFI mac address
     */
    String getWifiMac();

    /**
     * Obtain Ethernet mac address
     */
    String getEthMac();

    /**
     * Obtain Serial Number
     */
    String getDeviceSN();

    /**
     * Get opened a system-level popup window for from drop down information bar enable,
     * if it is enabled you can pull down the state bar display after the instructions bar,
     * otherwise can not pull down
     */
    boolean isStatusBarDrop();

    /**
     * If true, which means you can capable drop down from the top instruction bar
     *
     * @param drop
     */
    void setStatusBarDrop(boolean drop);

    /**
     * Status bar visibility, separate from setStatusBarDrop, which only controls pulling the bar
     * down.
     */
    boolean isShowStatusBar();

    void setShowStatusBar(boolean enable);

    boolean isShowNavBar();

    void setShowNavBar(boolean show);

    /**
     * 系统截屏
     *
     * @return
     */
    Bitmap capScreen();

    /**
     * 系统截屏
     *
     * @return
     */
    Bitmap capScreen(int maxLayer);

    /**
     * The clock can be set either from epoch milliseconds or from a Calendar.
     */
    void setSystemTime(long millis);

    void setSystemTime(Calendar now);

    /**
     * deviceType takes one of the LED_* codes above.
     */
    void setLedBrightness(int deviceType, int brightness);

    /**
     * Get led brightness
     *
     * @param deviceType one of LED_WHITE, LED_RED, LED_GREEN
     */
    int getLedBrightness(int deviceType);

    /**
     * daysMask is a bit mask of days, the same kind of value the matching day mask getter returns.
     * Hour and minutes give the time of day.
     */
    void setSchedulePowerOn(int onHour, int onMinutes, int daysMask);

    void setSchedulePowerOff(int offHour, int offMinutes, int daysMask);

    /**
     * Sets power on and power off together, with one daysMask shared by both times.
     */
    void setSchedulePower(int onHour, int onMinutes, int offHour, int offMinutes, int daysMask);

    /**
     * Repeating reboot at rebootHour:rebootMinutes on the days set in daysMask.
     */
    void setScheduleReboot(int rebootHour, int rebootMinutes, int daysMask);

    /**
     * Get the day mask of scheduled power on
     */
    int getSchedulePowerOnDayMask();

    /**
     * Get the day mask of scheduled power off
     */
    int getSchedulePowerOffDayMask();

    /**
     * Day mask for the scheduled reboot, counterpart of the power on and power off getters above.
     */
    int getScheduleRebootDayMask();

    /**
     * Next repeating occurrence. The Once getters below cover one-off times instead.
     */
    Calendar getNextSchedulePowerOn();

    Calendar getNextSchedulePowerOff();

    Calendar getNextScheduleReboot();

    /**
     * One-off schedules take a full Calendar date and time instead of a repeating day mask.
     */
    void setScheduleOncePowerOn(Calendar calendar);

    void setScheduleOncePowerOff(Calendar calendar);

    void setScheduleOnceReboot(Calendar calendar);

    /**
     * Sets a one-off power on and a one-off power off in a single call.
     */
    void setScheduleOncePower(Calendar poweron, Calendar poweroff);

    Calendar getNextScheduleOncePowerOn();

    Calendar getNextScheduleOncePowerOff();

    Calendar getNextScheduleOnceReboot();

    /**
     * @param reason pass to PowerManageService
     */
    void reboot(String reason);

    /**
     * @param force   force shutdown
     * @param reason  pass to PowerManageService
     * @param confirm check pin/pattern/timing
     */
    void shutdown(boolean force, String reason, boolean confirm);

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Popup screen call buttons
     *
     * @param show
     */
    void setCallButtonsShow(boolean show);

    /**
     * Popup screen call buttons whether showing
     *
     * @return
     */
    boolean isCallButtonsShow();

    /**
     * From headphone put up to down, return true.
     * Otherwise return false
     *
     * @return true:(Put down); otherwise (Put up)
     */
    boolean isHeadphonePutDown();

    /**
     * This setting, Headset insert will end call
     *
     * @param endCall
     */
    void setHeadphonePutDownEndCall(boolean endCall);

    /**
     * Get headset dropped when the end call
     *
     * @return true:(Post call), Otherwise don't end call
     */
    boolean isHeadphonePutDownEndCall();

    /**
     * End the current call
     */
    boolean endCall();

    /**
     * Answer the ringing call
     */
    void answerRingingCall();

    /**
     * Switch for the settings password. The password itself is set and read with setSettingPasswd
     * and getSettingPasswd.
     */
    boolean isSettingsPasswdAllowed();

    void setSettingsPasswdAllowed(boolean passwdAllowed);

    String getSettingPasswd();

    void setSettingPasswd(String passwd);

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** TELEPHONE **/
    String getDeviceModel();

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** INSULAR **/

    boolean isLogger();

    void setDefaultLauncher(ComponentName launcher);

    /**
     * @param enable
     */
    void openForceTopActivity(boolean enable);

    /**
     * Force start the activity
     *
     * @param top          The activity that needs to start
     * @param above        Activities that need to block
     * @param deferred     Pause time to start activity again if the system closed(milliseconds)
     * @param action       Background services need to listen broadcast
     * @param regulareTime
     */
    void setForceTopActivity(ComponentName top, List<String> above, int deferred, String action, int regulareTime);

    /**
     * Get the format of "*" to hide part of the phone lengths
     *
     * @return 0~11 (-1默认不隐藏)
     */
    int getHideCallNumberStart();

    /**
     * Get non-"*" format to show how many phone lengths
     *
     * @return 0~11
     */
    int getHideCallNumberLen();

    /**
     * If used
     *
     * @return
     */
    boolean isHideCallNumber();

    /**
     * Boolean switch for number hiding. The start and length are set by the two-int overload
     * below.
     */
    void setHideCallNumber(boolean hideNumber);

    /**
     * @param start Master play ahead some digits are not displayed "*", -1 start from the beginning
     * @param len   set the length of the number display "*", default 0, which means, have not been used
     */
    void setHideCallNumber(int start, int len);

    /**
     * Strings naming the apps to hide in Launcher3. getLauncher3HideApps returns the current list.
     */
    void setLauncher3HideApps(List<String> apps);

    List<String> getLauncher3HideApps();

    /**
     * 是否是被禁止禁止来电的
     *
     * @return
     */
    boolean isDisableAllComingCall();

    /**
     * 禁止来电，无论什么源
     *
     * @param disableAllCall true: 禁止刚来电
     */
    void setDisableAllComingCall(boolean disableAllCall);

    /**
     * 如果一个应用被禁止启动，就会返回true
     *
     * @param component
     * @return
     */
    boolean isDisableStartActivity(ComponentName component);

    /**
     * 禁止一个程序启动，当这个程序被禁止，MainHome状态任务列表是不能看到这个程序
     *
     * @param component
     */
    void addDisableStartActivity(ComponentName component);

    /**
     * 取消禁止一个程序启动
     *
     * @param component
     */
    void removeDisableStartActivity(ComponentName component);

    /**
     * 判断一个程序是否能启动
     *
     * @param action
     * @return
     */
    boolean isDisableStartAction(String action);

    /**
     * 禁止一个程序启动，当这个程序被禁止，MainHome状态任务列表是不能看到这个程序
     *
     * @param action
     */
    void addDisableStartAction(String action);

    /**
     * 取消禁止一个程序启动
     *
     * @param action
     */
    void removeDisableStartAction(String action);

    /**
     * Each package call reports its outcome as a boolean.
     */
    boolean installPackage(String path, boolean replaceOld);

    boolean uninstallPackage(String packageName);

    boolean clearPackageData(String packageName);

    boolean clearPackageCache(String packageName);

    /**
     * Force camera orientation
     *
     * @param orientation
     */
    void setCameraForceOrientation(int orientation);

    /**
     * Get forced camera orientation
     */
    int getCameraForceOrientation();

    /**
     * Units follow the parameter names: the period is in seconds and each log's size is in
     * megabytes. stopLogger ends the logging.
     */
    boolean startLogger(int period_s, int sizePerLog_mb);

    void stopLogger();

    ////////////////////////////////////////////////////////////////////////////
}

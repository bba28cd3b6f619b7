/*
 * Singleton bridge that turns each system request into a call on an IInfoSystem service fetched
 * from InfoManager. Every public method follows one path: log the call, fetch the service through
 * getService, forward the arguments unchanged and return the service's answer. Any exception,
 * including a NullPointerException when no service was obtained, is caught and printed, and the
 * method then returns a fixed fallback (-1, 0, false, null, "none", "-1.00" or a new empty
 * object), so no failure ever reaches the caller as an exception. The only shared state is the
 * static service reference, which is refreshed on every call, so callers need no setup order
 * beyond obtaining the instance.
 */
package com.hikvision.dmb.system;

import android.util.Log;

import com.hikvision.dmb.AbUpdateCallback;
import com.hikvision.dmb.HardwareUpgradeCallback;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.JarVersion;
import com.hikvision.dmb.LauncherInfo;
import com.hikvision.dmb.MemoryInfo;
import com.hikvision.dmb.ProductInfo;

import java.util.List;

public class InfoSystemManager {

	/**
	 * Log tag used by every Log.d call below.
	 */
	private static final String TAG = "InfoSystemManager";
	
	/** 设备未测试状态 */
    public static final int STATUS_NOT_TEST = 0;
    /** 设备测试成功状态 */
    public static final int STATUS_TESTED = 1;
	
	/**
	 * Last service handed out by InfoManager; overwritten on each getService call, so if a fetch
	 * throws, the previous value (possibly still null) is what the next call uses.
	 */
	private static IInfoSystem mService;
	
	/**
	 * Created lazily by getInstance; the instance itself carries no fields, since the service
	 * reference is static.
	 */
	static InfoSystemManager mInstance;
	
	/**
	 * Private so getInstance is the only way to obtain an object.
	 */
	private InfoSystemManager(){
		
	}
	
	/**
	 * Double-checked locking: the outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each creating an instance.
	 */
	public static InfoSystemManager getInstance() {
		if (mInstance == null) {
			synchronized (InfoSystemManager.class) {
				if (mInstance == null) {
					mInstance = new InfoSystemManager();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Fetches the service fresh on every call instead of caching it, so each request sees whatever
	 * InfoManager currently provides; a fetch exception is printed and the older mService is
	 * returned.
	 */
	private static IInfoSystem getService() {
		try {
			mService = InfoManager.getInstance().getInfoSystem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mService;
	}
	
	public void shutdown() {
		Log.d(TAG, "shutdown()");
		// service may be null here; the call sits inside the try, so the resulting
		// NullPointerException is caught and shutdown simply does nothing.
		IInfoSystem service = getService();
		try {
			service.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reboot() {
		Log.d(TAG, "reboot()");
		IInfoSystem service = getService();
		try {
			service.reboot();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isShutDown() {
		Log.d(TAG, "isShutDown()");
		IInfoSystem service = getService();
		try {
			return service.isShutDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback false means a failed query reads the same as a device that is still running.
		return false;
	}
	
	public int setLogo(int logoType) {
		Log.d(TAG, "setLogo(), paras logoType = " + logoType);
		IInfoSystem service = getService();
		try {
			return service.setLogo(logoType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback -1 on any failure, separate from the 0, 1 and 3 codes the service returns.
		return -1;
	}
	
	public int getLogoStatus() {
		Log.d(TAG, "getLogoStatus()");
		IInfoSystem service = getService();
		try {
			return service.getLogoStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback 0, which a caller cannot tell apart from a genuine status of 0 returned by the
		// service.
		return 0;
	}
	
	/**
	 * The command string is passed through as-is, and also logged in full.
	 */
	public int execCommand(String command) {
		Log.d(TAG, "execCommand(), paras command = " + command);
		IInfoSystem service = getService();
		try {
			return service.execCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public String getMotherboardType() {
		Log.d(TAG, "getMotherboardType()");
		IInfoSystem service = getService();
		try {
			return service.getMotherboardType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// String queries fall back to null, so callers must null-check before parsing.
		return null;
	}
	
	public String getHardwareInfo() {
		Log.d(TAG, "getHardwareInfo()");
		IInfoSystem service = getService();
		try {
			return service.getHardwareInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getSystemVersion() {
		Log.d(TAG, "getSystemVersion()");
		IInfoSystem service = getService();
		try {
			return service.getSystemVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getDeviceType() {
		Log.d(TAG, "getDeviceType()");
		IInfoSystem service = getService();
		try {
			return service.getDeviceType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getSerialNumber() {
		// These two build-time calls run before the service fetch and their results are discarded;
		// they sit outside the try, so an exception from them escapes this method.
		InfoManager.getInstance().getSdkVersion().getSdkBuildTime();
		JarVersion.getJarBuildTime();
		Log.d(TAG, "getSerialNumber()");
		IInfoSystem service = getService();
		try {
			return service.getSerialNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getBuildDesc() {
		Log.d(TAG, "getBuildDesc()");
		IInfoSystem service = getService();
		try {
			return service.getBuildDesc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int getAdbStatus() {
		Log.d(TAG, "getAdbStatus()");
		IInfoSystem service = getService();
		try {
			return service.getAdbStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback 0, so an unreachable service reports ADB as not enabled.
		return 0;
	}
	
	/**
	 * Returns nothing, so a failure shows up only as a printed stack trace; getAdbStatus is the
	 * way to confirm the change.
	 */
	public void openAdb() {
		Log.d(TAG, "openAdb()");
		IInfoSystem service = getService();
		try {
			service.openAdb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closeAdb() {
		Log.d(TAG, "closeAdb()");
		IInfoSystem service = getService();
		try {
			service.closeAdb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUpgradeDirectory() {
		Log.d(TAG, "getUpgradeDirectory()");
		IInfoSystem service = getService();
		try {
			return service.getUpgradeDirectory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getTemperature() {
		Log.d(TAG, "getTemperature()");
		IInfoSystem service = getService();
		try {
			return service.getTemperature();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getMcuVersion() {
		Log.d(TAG, "getMcuVersion()");
		IInfoSystem service = getService();
		try {
			return service.getMcuVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getSdPath() {
		Log.d(TAG, "getSdPath()");
		IInfoSystem service = getService();
		try {
			return service.getSdPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<String> getUsbPath() {
		Log.d(TAG, "getUsbPath()");
		IInfoSystem service = getService();
		try {
			return service.getUsbPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on failure, not an empty list, so iterate only after a null check.
		return null;
	}
	
	public boolean isExistMcu() {
		Log.d(TAG, "isExistMcu()");
		IInfoSystem service = getService();
		try {
			return service.isExistMcu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public String getVerificationCode() {
		Log.d(TAG, "getVerificationCode()");
		IInfoSystem service = getService();
		try {
			return service.getVerificationCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int setSecAll(String msg) {
		// Unlike most methods here, the argument is not logged.
		Log.d(TAG, "setSecAll()");
		IInfoSystem service = getService();
		try {
			return service.setSecAll(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public HighAndLowConfig getTemperatureProtect() {
		Log.d(TAG, "getTemperatureProtect()");
		IInfoSystem service = getService();
		try {
			return service.getTemperatureProtect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The config object is forwarded untouched; a null config goes straight to the service, and
	 * any exception it raises yields -1.
	 */
	public int updateTemperatureProtect(HighAndLowConfig config) {
		Log.d(TAG, "updateTemperatureProtect()");
		IInfoSystem service = getService();
		try {
			return service.updateTemperatureProtect(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public int replaceLogo(String logoPath) {
		Log.d(TAG, "updateTemperatureProtect()");
		IInfoSystem service = getService();
		try {
			return service.replaceLogo(logoPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public int replaceConfigLvds(String configPath) {
		Log.d(TAG, "replaceConfigLvds()");
		IInfoSystem service = getService();
		try {
			return service.replaceConfigLvds(configPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Fallback is the literal "none" rather than null, so a version string is always present.
	 */
	public String getSdkVersion() {
		Log.d(TAG, "getSdkVersion()");
		IInfoSystem service = getService();
		try {
			return service.getSdkVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "none";
	}

	public String getSadpVersion() {
		Log.d(TAG, "getSadpVersion()");
		IInfoSystem service = getService();
		try {
			return service.getSadpVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "none";
	}
	

	public int systemUpgrade(String path) {
		Log.d(TAG, "systemUpgrade path = "+ path);
		IInfoSystem service = getService();
		try {
			return service.systemUpgrade(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public String getCpuUsageRate() {
		Log.d(TAG, "getCpuUsageRate");
		IInfoSystem service = getService();
		try {
			return service.getCpuUsageRate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback "-1.00" keeps the string parseable as a number, and the negative value marks it
		// as an error rather than a real rate.
		return "-1.00";
	}
	
	public String getGpuUsageRate() {
		Log.d(TAG, "getGpuUsageRate");
		IInfoSystem service = getService();
		try {
			return service.getGpuUsageRate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "-1.00";
	}
	
	public MemoryInfo getMemoryUsage() {
		Log.d(TAG, "getMemoryUsage");
		IInfoSystem service = getService();
		try {
			return service.getMemoryUsage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns a freshly built MemoryInfo instead of null, so callers can read it without a
		// null check.
		return new MemoryInfo();
	}
	
	public int setAudioOutputMode(int mode) {
		Log.d(TAG, "setAudioOutputMode");
		IInfoSystem service = getService();
		try {
			return service.setAudioOutputMode(mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public int getAudioOutputMode() {
		Log.d(TAG, "getAudioOutputMode");
		IInfoSystem service = getService();
		try {
			return service.getAudioOutputMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * The status is forwarded without checking it against STATUS_NOT_TEST or STATUS_TESTED; any
	 * int reaches the service.
	 */
	public boolean setDeviceTestStatus(int status) {
		Log.d(TAG, "setDeviceTested");
		IInfoSystem service = getService();
		try {
			return service.setDeviceTestStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public int getDeviceTestStatus() {
		Log.d(TAG, "deviceHasTested");
		IInfoSystem service = getService();
		try {
			// The service-side method name differs in spelling from this method's name; the result
			// is returned unchanged.
			return service.getDeviceTesteStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback -1, distinct from both STATUS_NOT_TEST (0) and STATUS_TESTED (1).
		return -1;
	}
	
	/**
	 * <p>
	 * 查询硬件真实设备类型<br>
	 * 
	 * <br>权限：public
	 * @param modeFlag
	 *            为1.则取设备类型，为2.则取对应项的配置内容
	 * @return
	 *            设备类型，异常时返回null
	 */
	public String getRealDeviceType(int modeFlag) {
		Log.d(TAG, "*****getRealDeviceType()****");
		IInfoSystem service = getService();
		try {
			return service.getRealDeviceType(modeFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 强制设置桌面<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param packageName 包名
	 * @return true 操作成功，false 操作失败
	 */
	public boolean setLauncherForced(String packageName) {
		// The launcher methods from here on skip the Log.d line but otherwise follow the same
		// fetch, forward and catch pattern.
		IInfoSystem service = getService();
		try {
			return service.setLauncherForced(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 去除设置默认桌面<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param packageName 包名
	 * @return true 操作成功，false 操作失败
	 */
	public boolean removeDefaultLauncher(String packageName) {
		IInfoSystem service = getService();
		try {
			return service.removeDefaultLauncher(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取设备当前桌面和SDK mix activity的名字<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @return LauncherInfo
	 */
	public LauncherInfo getLauncherName() {
		IInfoSystem service = getService();
		try {
			return service.getLauncherName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback is a new non-null LauncherInfo, so callers never receive null from this method.
		return new LauncherInfo("","");
	}
	
	/**
	 * <p>获取自研板各硬件型号</p>
	 * 
	 * <br>权限：public
	 * @return ProductInfo
	 */
	public ProductInfo getProInfo() {
		IInfoSystem service = getService();
		try {
			return service.getProInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback null, unlike getMemoryUsage and getLauncherName, which return empty objects.
		return null;
	}
	
	/**
	 * <p>升级8711芯片</p>
	 * 
	 * <br>权限：public
	 * @param path 固件路径
	 * @param callback 操作结果回调
	 * @return int 0表示开始，-1表示错误
	 */
	public int upgrade_8711(String path,HardwareUpgradeCallback callback) {
		Log.d(TAG, "upgrade_8711");
		IInfoSystem service = getService();
		try {
			// The return value reports only whether the upgrade started; the outcome arrives later
			// through the callback, which this method hands to the service and never calls itself.
			return service.upgrade_8711(path,callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * <p>获取8711芯片版本号</p>
	 * 
	 * <br>权限：public
	 * @return String 版本
	 */
	public String getVersion_8711() {
		Log.d(TAG, "getVersion_8711");
		IInfoSystem service = getService();
		try {
			return service.getVersion_8711();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * <p>升级8641芯片</p>
	 * 
	 * <br>权限：public
	 * @param path 固件路径
	 * @param callback 操作结果回调
	 * @return int 0表示开始，-1表示错误
	 */
	public int upgrade_8641(String path,HardwareUpgradeCallback callback) {
		Log.d(TAG, "upgrade_8641");
		IInfoSystem service = getService();
		try {
			// Same start-only contract as upgrade_8711: -1 is returned if the service call throws,
			// and in that case this code never invokes the callback.
			return service.upgrade_8641(path,callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * <p>获取8641芯片版本号</p>
	 * 
	 * <br>权限：public
	 * @return String 版本
	 */
	public String getVersion_8641() {
		Log.d(TAG, "getVersion_8641");
		IInfoSystem service = getService();
		try {
			return service.getVersion_8641();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * <p>将8641进行通道切换,切换后自动跳转到该通道</p>
	 * 
	 * <br>权限：public
	 * @param channel 通道
	 * @return int 失败返回-1
	 */
	public int channelSwitch_8641(int channel) {
		Log.d(TAG, "channelSwitch_8641");
		IInfoSystem service = getService();
		try {
			// The channel number is passed unchecked; -1 on exception overlaps with the service's
			// own failure value.
			return service.channelSwitch_8641(channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Fire-and-forget setter; a caller checks the effect through getUartWakeUpStatus.
	 */
	public void setUartWakeUpStatus(int status) {
		Log.d(TAG, "setUartWakeUpStatus(), status = " + status);
		IInfoSystem service = getService();
		try {
			service.setUartWakeUpStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean getUartWakeUpStatus() {
		Log.d(TAG, "getUartWakeUpStatus()");
		IInfoSystem service = getService();
		try {
			return service.getUartWakeUpStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback false, indistinguishable from a service that reports wake-up as off.
		return false;
	}
	
	/**
	 * Like the UART setter, this returns nothing and swallows failures; read back with
	 * getChannelWakeUpStatus.
	 */
	public void setChannelWakeUpStatus(int status) {
		Log.d(TAG, "setChannelWakeUpStatus(), status = " + status);
		IInfoSystem service = getService();
		try {
			service.setChannelWakeUpStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean getChannelWakeUpStatus() {
		Log.d(TAG, "getChannelWakeUpStatus()");
		IInfoSystem service = getService();
		try {
			return service.getChannelWakeUpStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isNeutralDevices() {
		Log.d(TAG, "getChannelWakeUpStatus()");
		IInfoSystem service = getService();
		try {
			return service.isNeutralDevices();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback false, so a failed query reports the device as not neutral.
		return false;
	}
	
	/**
	 * Void: progress and result arrive only through the callback passed to the service, and if the
	 * call throws the callback receives nothing from this code.
	 */
	public void AbUpgradeSystem(String path, AbUpdateCallback callback){
		Log.d(TAG, "AbUpgradeSystem()");
		IInfoSystem service = getService();
		try {
			service.AbUpgradeSystem(path, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

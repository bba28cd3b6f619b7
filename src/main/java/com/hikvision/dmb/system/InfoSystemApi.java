package com.hikvision.dmb.system;

import com.hikvision.dmb.AbUpdateCallback;
import com.hikvision.dmb.HardwareUpgradeCallback;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.LauncherInfo;
import com.hikvision.dmb.MemoryInfo;
import com.hikvision.dmb.ProductInfo;

import java.util.List;

/**
 * 系统管理相关的API
 * 
 */
public class InfoSystemApi {
	/**
	 * <p>关闭设备</p>
	 * 该方法关闭设备时，可能会出现失败情况（即该方法异常结束，未关闭设备），请注意处理
	 * 
	 * <br>权限：public
	 */
	public static void shutdown() {
		// Failures are caught and printed inside InfoSystemManager, so this returns normally even
		// when the device did not shut down. Use isShutDown() to check the result.
		InfoSystemManager.getInstance().shutdown();
	}

	/**
	 * <p>查询非UI唯一标志</p>
	 * 该方法用于查询非UI标志，若为true则SDK不显示UI，为false则标准显示UI
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#setDMBFlag(boolean)
	 * @return boolean
	 */
	public static boolean getDMBFlag() {
		// The DMB flag calls go straight to InfoManager and skip InfoSystemManager's catch-all, so
		// whatever InfoManager does on failure reaches the caller.
		return InfoManager.getInstance().getDMBFlag();
	}
	
	/**
	 * <p>设置是否显示UI</p>
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#getDMBFlag()
	 * @param flag 是否显示UI,true表示不显示，false表示显示
	 */
	public static void setDMBFlag(boolean flag) {
		InfoManager.getInstance().setDMBFlag(flag);
	}
	
	/**
	 * <p>重启设备</p>
	 * 
	 * <br>权限：public
	 */
	public static void reboot() {
		InfoSystemManager.getInstance().reboot();
	}

	/**
	 * <p>设备是否已经关闭</p>
	 * 
	 * <br>权限：public
	 * @return boolean 已经关闭返回true,未关闭返回false
	 */
	public static boolean isShutDown() {
		// Also false when the service cannot be reached, so false alone does not prove the device
		// is still running.
		return InfoSystemManager.getInstance().isShutDown();
	}

	/**
	 * <p>设置logo（登录背景）的类型</p>
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#getLogoStatus()
	 * @param logoType logo的类型，1：默认logo（安防），2：工业type1 ,3：工业type2
	 * @return int 0：设置logo成功，1：传入参数错误，3：设置logo失败,
	 */
	public static int setLogo(int logoType) {
		// Besides the documented codes, -1 is returned when the service call itself fails.
		return InfoSystemManager.getInstance().setLogo(logoType);
	}
	
	/**
	 * <p>【辅助方法】获取logo（登录背景）类型</p>
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#setLogo(int)
	 * @return int logo类型，0不是工业设备
	 */
	public static int getLogoStatus() {
		// A failed service call also yields 0, the same value as a non-industrial device.
		return InfoSystemManager.getInstance().getLogoStatus();
	}

	/**
	 * <p>执行命令</p>  
	 * 例如传入"am start -a android.settings.SETTINGS"则启动系统设置界面<br>
	 * 
	 * <br>权限：protected
	 * @param command 需要执行的命令
	 * @return
	 */
	public static int execCommand(String command) {
		// Returns -1 when the service call fails. The command text is written to the debug log
		// before it is forwarded.
		return InfoSystemManager.getInstance().execCommand(command);
	}

	/**
	 * <p>获取机器型号</p>  
	 * 如PDX-GM500-G-A-P3-L/PWV,DT-1403-XXS
	 * <br>权限：public
	 * @return String 机器型号
	 */
	public static String getMotherboardType() {
		// null when the service call fails. The other String getters here do the same, except
		// getSdkVersion, getSadpVersion and the usage-rate getters.
		return InfoSystemManager.getInstance().getMotherboardType();
	}

	/**
	 * <p>获取硬件信息</p>
	 * 如：PDX,BOE-PQ3angus,9,1024MB/2048MB,8GB/16GB/30GB
	 * 
	 * <br>权限：public
	 * @return String HSC Pro型号，第一个字段：电视型号；第二个字段：LCD模组厂家+LCD型号；
	 * 第三个字段：这个 LCD板接入显示屏的接口数;
	 * 第四个字段：运行内存；第五个字段：固态硬盘
	 */
	public static String getHardwareInfo() {
		return InfoSystemManager.getInstance().getHardwareInfo();
	}

	/**
	 * <p>获取系统版本</p>  
	 * 例如：PDX-LS500-G-A-P1-L/PWV
	 * 
	 * <br>权限：public
	 * @return String  安卓版本号
	 */
	public static String getSystemVersion() {
		return InfoSystemManager.getInstance().getSystemVersion();
	}

	/**
	 * <p>获取设备型号</p>
	 * 例如：DS-T2Y10-G
	 * 
	 * <br>权限：public
	 * @return String 设备型号 (SDK侧实现建议用SystemProperties.get("ro.product.model");)
	 */
	public static String getDeviceType() {
		return InfoSystemManager.getInstance().getDeviceType();
	}

	/**
	 * <p>获取序列号</p>
	 * 
	 * <br>权限：public
	 * @return String 序列号
	 */
	public static String getSerialNumber() {
		return InfoSystemManager.getInstance().getSerialNumber();
	}

	/**
	 * <p>获取编译版本日期</p>
	 * 
	 * <br>权限：public
	 * @return String
	 */
	public static String getBuildDesc() {
		return InfoSystemManager.getInstance().getBuildDesc();
	}

	/**
	 * <p>查询ADB的开启情况</p>
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#openAdb()
	 * @see InfoSystemApi#closeAdb()
	 * @return int 0表示未开启adb服务,1表示已经开启adb服务
	 */
	public static int getAdbStatus() {
		// A failed call reads as 0, the same as adb being off.
		return InfoSystemManager.getInstance().getAdbStatus();
	}

	/**
	 * <p>打开ADB</p>
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#getAdbStatus()
	 * @see InfoSystemApi#closeAdb()
	 */
	public static void openAdb() {
		// Nothing is returned and a failed call is only printed, so confirm with getAdbStatus().
		InfoSystemManager.getInstance().openAdb();
	}

	/**
	 * <p>关闭ADB</p>
	 * 
	 * <br>权限：public
	 * @see InfoSystemApi#getAdbStatus()
	 * @see InfoSystemApi#openAdb()
	 */
	public static void closeAdb() {
		InfoSystemManager.getInstance().closeAdb();
	}

	/**
	 * <p>获取升级目录</p>
	 * 
	 * <br>权限：public
	 * @return String 升级目录全路径，如：/mnt/sdcard/upgrade/
	 */
	public static String getUpgradeDirectory() {
		return InfoSystemManager.getInstance().getUpgradeDirectory();
	}

	/**
	 * <p>获取CPU温度</p>
	 * 
	 * <br>权限：public
	 * @return String CPU温度
	 */
	public static String getTemperature() {
		return InfoSystemManager.getInstance().getTemperature();
	}
	
	/**
	 * <p>获取MCU版本号</p>
	 * 
	 * <br>权限：public
	 * @return String
	 */
	public static String getMcuVersion() {
		return InfoSystemManager.getInstance().getMcuVersion();
	}

	/**
	 * <p>查询SD卡路径</p>
	 * <br>权限：public
	 * @return String SD卡路径
	 */
	public static String getSdPath() {
		return InfoSystemManager.getInstance().getSdPath();
	}

	/**
	 * <p>查询USB路径，可能会有多个USB存在</p>
	 * 
	 * <br>权限：public
	 * @return List<String>
	 */
	public static List<String> getUsbPath() {
		// null, not an empty list, when the service call fails. Check for null before iterating.
		return InfoSystemManager.getInstance().getUsbPath();
	}

	/**
	 * <p>获取MCU状态</p>
	 * 得到true后，认为板子是为工业设备，false：非工业设备。
	 * @return true 工业设备，false 非工业设备
	 */
	public static boolean isExistMcu() {
		// Also false when the service cannot be reached.
		return InfoSystemManager.getInstance().isExistMcu();
	}

	/**
	 * <p>获取SSID(恢复出厂码)</p>
	 * 该码用于激活密码的恢复
	 * <br>权限：public
	 * @return String  SSID码
	 */
	public static String getVerificationCode() {
		return InfoSystemManager.getInstance().getVerificationCode();
	}

	/**
	 * <p>清空message下secret</p>
	 * 用于工厂恢复出厂设置。
	 * <br>权限：public
	 * @return int 清空成功返回0，清空失败返回-1
	 */
	public static int setSecAll(String msg) {
		// Returns -1 when the service call fails, which is the same as the documented failure
		// code.
		return InfoSystemManager.getInstance().setSecAll(msg);
	}
	
	/** 
	 * 获取温度保护信息<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @return 高低温信息类对象 
	 * @see InfoSystemApi#updateTemperatureProtect(HighAndLowConfig)
	 */
	public static HighAndLowConfig getTemperatureProtect() {
		// null when the service call fails.
		return InfoSystemManager.getInstance().getTemperatureProtect();
	}
	
	/** 
	 * 更新温度保护信息<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param config 高低温信息类对象
	 * @return 成功返回0，失败返回-1
	 * @see InfoSystemApi#getTemperatureProtect()
	 */
	public static int updateTemperatureProtect(HighAndLowConfig config) {
		return InfoSystemManager.getInstance().updateTemperatureProtect(config);
	}
	
	/**
	 * <p>logo的替换</p>
	 * 成功后设备重启，重启完成后显示新的logo,若失败请重启再试一次。<br/>
	 * <br>权限：public
	 * @param logoPath 参数须为完整路径<br />
	 * @return int 0重启成功、1传入参数有问题、-1替换错误
	 */
	public static int replaceLogo(String logoPath) {
		// -1 covers both a replace error and an unreachable service, so the two cannot be told
		// apart.
		return InfoSystemManager.getInstance().replaceLogo(logoPath);
	}
	
	/**
	 * <p>重置背光屏的方法</p>
	 * 该方法是用于背光屏配置的恢复<br/>
	 * <br>权限：public
	 * @param configPath 参数须为完整路径<br />
	 * @return int
	 */
	public static int replaceConfigLvds(String configPath) {
		return InfoSystemManager.getInstance().replaceConfigLvds(configPath);
	}

	/**
	 * <p>获取SDK版本号</p>
	 * 
	 * <br>权限：public
	 * @return String SDK版本号
	 */
	public static String getSdkVersion() {
		// Returns the literal "none" instead of null when the service call fails. getSadpVersion
		// behaves the same way.
		return InfoSystemManager.getInstance().getSdkVersion();
	}

	/**
	 * 获取SADP版本号
	 * return String SADP版本号
	 * 
	 * <br>权限：public
	 */
	public static String getSadpVersion() {
		return InfoSystemManager.getInstance().getSadpVersion();
	}
	
	/**
	 * 系统升级<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param path 升级文件的绝对路径
	 * @return 能进行升级操作返回0
	 */
	public static int systemUpgrade(String path) {
		// Any value other than 0, including -1 from a failed service call, means the upgrade was
		// not started.
		return InfoSystemManager.getInstance().systemUpgrade(path);
	}

	/**
	 * 获取CPU利用率<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @return String CPU利用率
	 */
	public static String getCpuUsageRate() {
		// On failure this returns the string "-1.00", so parse it before comparing.
		// getGpuUsageRate does the same.
		return InfoSystemManager.getInstance().getCpuUsageRate();
	}	
	
	/**
	 * 获取GPU利用率<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @return String GPU利用率
	 */
	public static String getGpuUsageRate() {
		return InfoSystemManager.getInstance().getGpuUsageRate();
	}
	
	/**
	 * <p>获取内存使用率</p>
	 * 
	 * <br>权限：public
	 * @return MemoryInfo 返回内存信息实体
	 */
	public static MemoryInfo getMemoryUsage() {
		// Never null. A failed call returns a newly constructed MemoryInfo that holds only its
		// default values.
		return InfoSystemManager.getInstance().getMemoryUsage();
	}
	
	/**
	 * <p>设置音频输出模式</p>
	 * 
	 * <br>权限：public
	 * @see  InfoSystemApi#getAudioOutputMode()
	 * @param mode 音频输出模式 <br />
	 * 1:LINE_OUT <br />
	 * 2:HDMI_OUT <br />
	 * 3:USB
	 * @return 0 设置成功 -1 设置失败或者程序异常
	 */
	public static int setAudioOutputMode(int mode) {
		// Also -1 when the service is unreachable.
		return InfoSystemManager.getInstance().setAudioOutputMode(mode);
	}
	
	/**
	 * <p>获取音频的输出模式</p>
	 * 
	 * <br>权限：public
	 * @see  InfoSystemApi#setAudioOutputMode(int)
	 * @return 返回音频输出类型<br />
	 * 1:LINE_OUT<br />
	 * 2:HDMI_OUT 
	 */
	public static int getAudioOutputMode() {
		// Returns -1 on failure, which is outside the documented mode values.
		return InfoSystemManager.getInstance().getAudioOutputMode();
	}
	
	/**
	 * <p>设置设备测试状态</p>
	 * 在产测结束后调用此方法，表示设备测试完成<br>
	 * <br>权限：public
	 * @see InfoSystemApi#getDeviceTestStatus()
	 * @param deviceTestStatus 设备的测试状态，0表示设备未测试，1表示设备测试通过
	 * @return boolean 成功返回true，失败返回false
	 */
	public static boolean setDeviceTestStatus(int deviceTestStatus) {
		// Pass InfoSystemManager.STATUS_NOT_TEST (0) or STATUS_TESTED (1).
		return InfoSystemManager.getInstance().setDeviceTestStatus(deviceTestStatus);
	}
	
	/**
	 * <p>获取设备测试状态</p>
	 * <br>权限：public
	 * @see InfoSystemApi#setDeviceTestStatus(int)
	 * @return int 测试状态
	 * <br>-1 失败
	 * <br>0 表示设备未测试，
	 * <br>1 表示设备测试通过
	 */
	public static int getDeviceTestStatus() {
		// -1 means the read failed, not that the device is untested.
		return InfoSystemManager.getInstance().getDeviceTestStatus();
	}
	
	/**
	 * <p>获取真实的设备类型</p>
	 * @param modeFlag 1获取设备类型，2获取配置内容
	 * @return 真实的设备类型
	 */
	public static String getRealDeviceType(int modeFlag) {
		// null when the service call fails.
		return InfoSystemManager.getInstance().getRealDeviceType(modeFlag);
	}
	
	/**
	 * 强制设置桌面<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param packageName 包名
	 * @return true 操作成功，false 操作失败
	 */
	public static boolean setLauncherForced(String packageName) {
		return InfoSystemManager.getInstance().setLauncherForced(packageName);
	}
	
	/**
	 * 去除设置默认桌面<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param packageName 包名
	 * @return true 操作成功，false 操作失败
	 */
	public static boolean removeDefaultLauncher(String packageName) {
		return InfoSystemManager.getInstance().removeDefaultLauncher(packageName);
	}
	
	/**
	 * 获取设备当前桌面和SDK mix activity的名字<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @return LauncherInfo
	 */
	public static LauncherInfo getLauncherName() {
		// Never null. On failure both names are empty strings.
		return InfoSystemManager.getInstance().getLauncherName();
	}
	
	/**
	 * <p>获取自研板各硬件型号</p>
	 * 
	 * <br>权限：public
	 * @return ProductInfo
	 */
	public static ProductInfo getProInfo() {
		// null when the service call fails.
		return InfoSystemManager.getInstance().getProInfo();
	}
	
	/**
	 * <p>升级8711芯片</p>
	 * 
	 * <br>权限：public
	 * @param filePath 固件路径
	 * @param callback 操作结果回调
	 * @return int 0表示开始升级,-1 错误
	 */
	public static int upgrade_8711(String filePath,HardwareUpgradeCallback callback) {
		// 0 only reports that the upgrade started, and results are reported through callback. -1
		// also covers an unreachable service.
		return InfoSystemManager.getInstance().upgrade_8711(filePath,callback);
	}
	
	/**
	 * <p>获取8711芯片版本号</p>
	 * 
	 * <br>权限：public
	 * @return 8711芯片版本号
	 */
	public static String getVersion_8711() {
		return InfoSystemManager.getInstance().getVersion_8711();
	}
	
	/**
	 * <p>升级8641芯片</p>
	 * 
	 * <br>权限：public
	 * @param filePath 固件路径
	 * @param callback 操作结果回调
	 * @return int 0表示开始，-1表示错误
	 */
	public static int upgrade_8641(String filePath,HardwareUpgradeCallback callback) {
		// Same contract as upgrade_8711: 0 means started, and -1 covers both a refused upgrade and
		// a failed call.
		return InfoSystemManager.getInstance().upgrade_8641(filePath,callback);
	}

	/**
	 * <p>获取8641芯片版本号</p>
	 * 
	 * <br>权限：public
	 * @return String 8641芯片版本号
	 */
	public static String getVersion_8641() {
		return InfoSystemManager.getInstance().getVersion_8641();
	}

	/**
	 * 将8641进行通道切换,切换后自动跳转到该通道<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param channel 通道
	 * @return int 失败返回-1
	 */
	public static int channelSwitch_8641(int channel) {
		// Returns -1 both for a failed switch and for an unreachable service.
		return InfoSystemManager.getInstance().channelSwitch_8641(channel);
	}
	
	/**
	 * 设置唤醒状态<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param status 状态
	 */
	public static void setUartWakeUpStatus(int status) {
		// Nothing is returned and a failed call is only printed, so confirm with
		// getUartWakeUpStatus().
		InfoSystemManager.getInstance().setUartWakeUpStatus(status);
	}
	
	/**
	 * <p>获取唤醒状态</P>
	 * 
	 * <br>权限：public
	 * @return boolean
	 */
	public static boolean getUartWakeUpStatus() {
		// Also false when the service is unreachable.
		return InfoSystemManager.getInstance().getUartWakeUpStatus();
	}

	
	/**
	 * 设置通道唤醒开关<br>
	 * <b>权限：</b>public<br>
	 * 
	 * @param status 状态
	 */
	public static void setChannelWakeUpStatus(int status) {
		// Nothing is returned and a failed call is only printed, so confirm with
		// getChannelWakeUpStatus().
		InfoSystemManager.getInstance().setChannelWakeUpStatus(status);
	}
	
	/**
	 * <p>获取通道唤醒开关的状态</p>
	 * 
	 * <br>权限：public
	 * @return boolean
	 */
	public static boolean getChannelWakeUpStatus() {
		return InfoSystemManager.getInstance().getChannelWakeUpStatus();
	}
	
	/**
	 * <p>是否是中性设备</p>
	 * <br>权限：public
	 * @return boolean
	 */
	public static boolean isNeutralDevices() {
		// Also false when the service is unreachable.
		return InfoSystemManager.getInstance().isNeutralDevices();
	}
	
	/**
	 * <p>AB升级</p>
	 * 
	 * <br>权限：public
	 * @param path 升级包路径
	 * @param callback 升级状态监听回调
	 */
	public static void AbUpgradeSystem(String path, AbUpdateCallback callback){
		// Nothing is returned, and a failure to reach the service is only printed. Progress is
		// known only through callback.
		InfoSystemManager.getInstance().AbUpgradeSystem(path, callback);
	}
}

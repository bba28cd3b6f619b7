/*
 * Exposes a set of device control and query operations (logo, power, ADB, storage paths, upgrades,
 * launcher, wake-up settings) as one Android Binder interface that can be called in-process or
 * across processes. A service implements the interface by subclassing Stub. A client turns a
 * received IBinder into an IInfoSystem with Stub.asInterface, which gives either the local Stub
 * itself or a Proxy. A Proxy call packs the arguments into a Parcel behind an interface token and
 * sends it under a fixed transaction number. Stub.onTransact then checks the token, unpacks the
 * arguments in the same order, calls the implementation and writes an exception header before the
 * result, which the proxy reads back in that same order.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method here is one remote call, and every one declares RemoteException because a Proxy call
 * can fail in transport. Adding or changing a method means keeping three places in step: its
 * TRANSACTION_ number in Stub, its case in onTransact, and its Proxy method, with identical
 * argument and result order on both sides.
 */
public interface IInfoSystem extends IInterface{
	public int setLogo(int mode)  throws RemoteException ;
	public int getLogoStatus()  throws RemoteException ;
	public void shutdown()  throws RemoteException ;
	public void reboot()  throws RemoteException ;
	public boolean isShutDown()  throws RemoteException ;
	public int execCommand(String command)  throws RemoteException ;
	public String getMotherboardType()  throws RemoteException ;
	public String getHardwareInfo()  throws RemoteException ;
	public String getSystemVersion()  throws RemoteException ;
	public String getDeviceType()  throws RemoteException ;
	public String getSerialNumber()  throws RemoteException ;
	public String getBuildDesc()  throws RemoteException ;
	public int getAdbStatus()  throws RemoteException ;
	public void openAdb()  throws RemoteException ;
	public void closeAdb()  throws RemoteException ;
	public String getUpgradeDirectory()  throws RemoteException ;
	public String getTemperature()  throws RemoteException ;
	public String getMcuVersion()  throws RemoteException ;
	public String getSdPath()  throws RemoteException ;
	/**
	 * Sent as a string list, so null can come back as well as an empty list; callers should handle
	 * both.
	 */
	public List<String> getUsbPath()  throws RemoteException ;
	public boolean isExistMcu()  throws RemoteException ;
	public String getVerificationCode()  throws RemoteException ;
	public int setSecAll(String inParam)  throws RemoteException ;
	/**
	 * The config crosses the wire behind an int marker (1 = present, 0 = null), so either side may
	 * receive null.
	 */
	public HighAndLowConfig getTemperatureProtect()  throws RemoteException ;
	public int updateTemperatureProtect(HighAndLowConfig config)  throws RemoteException ;
	public int replaceLogo(String logoPath)  throws RemoteException ;
	public int replaceConfigLvds(String configLvdsPath)  throws RemoteException ;
	public String getSdkVersion()  throws RemoteException ;
	public String getSadpVersion()  throws RemoteException ;
	public int systemUpgrade(String upgradeFilePath)  throws RemoteException ;
	public String getCpuUsageRate()  throws RemoteException ;
	public String getGpuUsageRate()  throws RemoteException ;
	public MemoryInfo getMemoryUsage()  throws RemoteException ;
	public int setAudioOutputMode(int mode)  throws RemoteException ;
	public int getAudioOutputMode()  throws RemoteException ;
	public int getDeviceTesteStatus()  throws RemoteException ;
	/**
	 * The boolean result travels as an int: the Stub writes 1 or 0 and the Proxy treats any
	 * non-zero value as true.
	 */
	public boolean setDeviceTestStatus(int status) throws RemoteException ;
	public String getRealDeviceType(int modeFlag)  throws RemoteException ;
	public boolean setLauncherForced(String pkgName)  throws RemoteException ;
	public boolean removeDefaultLauncher(String pkgName)  throws RemoteException ;
	public LauncherInfo getLauncherName()  throws RemoteException ;
	public ProductInfo getProInfo()  throws RemoteException ;
	
	/**
	 * The callback is not serialised as data; Proxy sends its binder object, so the service gets a
	 * handle it can invoke back into the caller's process, or a null binder if none was given.
	 */
	public int upgrade_8711(String path, HardwareUpgradeCallback callBack) throws RemoteException ;
	public String getVersion_8711() throws RemoteException ;
	public int upgrade_8641(String path, HardwareUpgradeCallback callBack) throws RemoteException ;
	public String getVersion_8641() throws RemoteException ;
	public int channelSwitch_8641(int channelType) throws RemoteException ;
	
	public void setUartWakeUpStatus(int status) throws RemoteException ;
	public boolean getUartWakeUpStatus() throws RemoteException ;
	public void setChannelWakeUpStatus(int status) throws RemoteException ;
	public boolean getChannelWakeUpStatus() throws RemoteException ;
	
	public boolean isNeutralDevices() throws RemoteException ;
	
	/**
	 * Returns nothing, so besides a thrown exception the callback argument is the only route by
	 * which the service can report back to the caller over this call.
	 */
	public void AbUpgradeSystem(String upgradeFilePath,AbUpdateCallback callBack)  throws RemoteException ;

	/**
	 * The receiving half. A service extends this class and supplies the interface methods;
	 * incoming transactions arrive through onTransact and are dispatched to those methods on this
	 * same object.
	 */
	public static abstract class Stub extends Binder implements IInfoSystem {
		/**
		 * Written ahead of every Proxy request and checked at the top of every onTransact case
		 * except INTERFACE_TRANSACTION. Both peers must use the identical string, or
		 * enforceInterface rejects each call.
		 */
		private static final java.lang.String DESCRIPTOR = "com.hikvision.dmb.IInfoSystem";
		/**
		 * Transaction codes are plain literals that both peers must share. They run consecutively
		 * from 1, which is Binder's FIRST_CALL_TRANSACTION. Renumbering or reusing a code makes a
		 * separately built peer dispatch the call to the wrong method.
		 */
		static final int TRANSACTION_setLogo =1;
		static final int TRANSACTION_getLogoStatus =2;
		static final int TRANSACTION_shutdown =3;
		static final int TRANSACTION_reboot =4;
		static final int TRANSACTION_isShutDown =5;
		static final int TRANSACTION_execCommand =6;
		static final int TRANSACTION_getMotherboardType =7;
		static final int TRANSACTION_getHardwareInfo =8;
		static final int TRANSACTION_getSystemVersion =9;
		static final int TRANSACTION_getDeviceType =10;
		static final int TRANSACTION_getSerialNumber =11;
		static final int TRANSACTION_getBuildDesc =12;
		static final int TRANSACTION_getAdbStatus =13;
		static final int TRANSACTION_openAdb =14;
		static final int TRANSACTION_closeAdb =15;
		static final int TRANSACTION_getUpgradeDirectory =16;
		static final int TRANSACTION_getTemperature =17;
		static final int TRANSACTION_getMcuVersion =18;
		static final int TRANSACTION_getSdPath =19;
		static final int TRANSACTION_getUsbPath =20;
		static final int TRANSACTION_isExistMcu =21;
		static final int TRANSACTION_getVerificationCode =22;
		static final int TRANSACTION_setSecAll =23;
		static final int TRANSACTION_getTemperatureProtect =24;
		static final int TRANSACTION_updateTemperatureProtect =25;
		static final int TRANSACTION_replaceLogo =26;
		static final int TRANSACTION_replaceConfigLvds =27;
		static final int TRANSACTION_getSdkVersion =28;
		static final int TRANSACTION_getSadpVersion =29;
		static final int TRANSACTION_systemUpgrade =30;
		static final int TRANSACTION_getCpuUsageRate =31;
		static final int TRANSACTION_getGpuUsageRate =32;
		static final int TRANSACTION_getMemoryUsage =33;
		static final int TRANSACTION_setAudioOutputMode =34;
		static final int TRANSACTION_getAudioOutputMode =35;
		static final int TRANSACTION_getDeviceTesteStatus =36;
		static final int TRANSACTION_setDeviceTestStatus =37;
		static final int TRANSACTION_getRealDeviceType =38;
		static final int TRANSACTION_setLauncherForced =39;
		static final int TRANSACTION_removeDefaultLauncher =40;
		static final int TRANSACTION_getLauncherName =41;
		static final int TRANSACTION_getProInfo =42;
		
		/**
		 * The numbering continues unbroken from 42. Any new method must take the next free code,
		 * 54, and leave every existing number unchanged.
		 */
		static final int TRANSACTION_upgrade_8711 = 43;
		static final int TRANSACTION_getVersion_8711 = 44;
		static final int TRANSACTION_upgrade_8641 = 45;
		static final int TRANSACTION_getVersion_8641 = 46;
		static final int TRANSACTION_channelSwitch_8641 = 47;
		
		static final int TRANSACTION_setUartWakeUpStatus = 48;
		static final int TRANSACTION_getUartWakeUpStatus= 49;
		static final int TRANSACTION_setChannelWakeUpStatus = 50;
		static final int TRANSACTION_getChannelWakeUpStatus = 51;
		
		/**
		 * Codes 52 and 53 close the range; onTransact has no case for anything above 53, so such a
		 * code falls to super.onTransact.
		 */
		static final int TRANSACTION_isNeutralDevices = 52;
		static final int TRANSACTION_AbUpgradeSystem = 53;
		
		/**
		 * Registers this object under DESCRIPTOR. Without this step, queryLocalInterface in
		 * asInterface would return null even in the same process, and local callers would be
		 * routed through a Proxy.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Chooses between a direct reference and a Proxy. A null binder gives null. A binder that
		 * belongs to this process and was registered by the constructor is returned as itself, so
		 * calls run as ordinary Java calls with no Parcel. Any other binder is wrapped in a new
		 * Proxy.
		 */
		public static IInfoSystem asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof check protects the cast in case a different interface type was
			// registered under the same descriptor.
			if (iin != null && iin instanceof IInfoSystem) {
				return (IInfoSystem) iin;
			}
			// A new Proxy is made on every call, so two calls with the same remote binder give two
			// distinct wrapper objects that share that binder.
			return new IInfoSystem.Stub.Proxy(obj);
		}

		/**
		 * The Stub is itself the Binder, so passing it to writeStrongBinder or returning it from a
		 * service hands out this object.
		 */
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		/**
		 * Dispatches one incoming call. data holds the interface token followed by the arguments
		 * in Proxy order. reply must receive the exception header and then the result in the order
		 * the Proxy reads them. Returning true marks the code as handled.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// The switch is keyed by code value, not by position. The cases may appear in any
			// order, as they do here, but no two may share a number.
			switch (code) {
			// Framework query for the interface name. The caller sends no token for it, so it is
			// answered without enforceInterface.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			case TRANSACTION_setLogo: {
				// Reads and checks the token the Proxy wrote. A mismatch throws SecurityException
				// before any argument is read. Reading it also advances data past the token, so
				// the readInt that follows lands on the first argument.
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				int _result = this.setLogo(_arg0);
				// The header must come before the result because Proxy calls readException first
				// and only then reads the value. Example: setLogo(2) sends token then 2; if the
				// implementation returns 0, reply holds the no-exception header then 0, and the
				// Proxy returns 0.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_getLogoStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getLogoStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			// The void calls write only the header. The Proxy reads nothing further, so the reply
			// is complete at this point.
			case TRANSACTION_closeAdb: {
				data.enforceInterface(DESCRIPTOR);
				this.closeAdb();
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_openAdb: {
				data.enforceInterface(DESCRIPTOR);
				this.openAdb();
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_getAdbStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getAdbStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_isShutDown: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isShutDown();
				reply.writeNoException();
				// Booleans are encoded as ints because the reply carries no separate boolean. true
				// becomes 1 and false becomes 0; the Proxy maps any non-zero value back to true.
				reply.writeInt((_result?1:0));
				return true;
			}
			
			case TRANSACTION_shutdown: {
				data.enforceInterface(DESCRIPTOR);
				this.shutdown();
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_reboot:{
				data.enforceInterface(DESCRIPTOR);
				this.reboot();
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_getTemperature: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getTemperature();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getMcuVersion: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getMcuVersion();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getSdPath: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSdPath();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getUsbPath:{
				data.enforceInterface(DESCRIPTOR);
				List<String> _result = this.getUsbPath();
				reply.writeNoException();
				// The list is written with a length prefix, which lets a null list be sent and
				// arrive as null through createStringArrayList on the Proxy side.
				reply.writeStringList(_result);
				return true;
			}
			
			// The string argument is read exactly as sent, including null, and passed to the
			// implementation unchanged; the int it returns is relayed back without interpretation.
			case TRANSACTION_execCommand: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				int _result = this.execCommand(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_getMotherboardType: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getMotherboardType();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getHardwareInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getHardwareInfo();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getDeviceType: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getDeviceType();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getSerialNumber:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSerialNumber();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getSystemVersion:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSystemVersion();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getBuildDesc:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getBuildDesc();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getUpgradeDirectory: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getUpgradeDirectory();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_isExistMcu: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isExistMcu();
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			
			case TRANSACTION_getVerificationCode:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getVerificationCode();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setSecAll:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				int _result = this.setSecAll(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// Parcelable results are preceded by a presence marker. For a non-null value, reply
			// holds header, 1, then the object's own fields. For null it holds header and 0, and
			// the Proxy returns null without calling CREATOR.
			case TRANSACTION_getTemperatureProtect:{
				data.enforceInterface(DESCRIPTOR);
				HighAndLowConfig _result = this.getTemperatureProtect();
				reply.writeNoException();
				if(_result!=null){
					reply.writeInt(1);
					// The PARCELABLE_WRITE_RETURN_VALUE flag tells writeToParcel that the object
					// is being returned from a call, which Parcelable implementations may use to
					// decide how to write resources they hold.
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else{
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_updateTemperatureProtect:{
				data.enforceInterface(DESCRIPTOR);
				HighAndLowConfig _arg0;
				// Mirrors the Proxy's marker. Only a non-zero marker makes CREATOR read the
				// object's fields; a zero marker leaves them unread and passes null to the
				// implementation.
				if(0!=data.readInt()){
					 _arg0 = HighAndLowConfig.CREATOR.createFromParcel(data);
				}
				else{
					_arg0 = null;
				}
				int _result = this.updateTemperatureProtect(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_replaceLogo:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.replaceLogo(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_replaceConfigLvds:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.replaceConfigLvds(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_getSdkVersion:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSdkVersion();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getSadpVersion:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSadpVersion();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_systemUpgrade:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.systemUpgrade(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_getCpuUsageRate:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getCpuUsageRate();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getGpuUsageRate:{
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getGpuUsageRate();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_getMemoryUsage:{
				data.enforceInterface(DESCRIPTOR);
				MemoryInfo _result = this.getMemoryUsage();
				reply.writeNoException();
				if(_result!=null){
					reply.writeInt(1);
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else{
					reply.writeInt(0);
				}
				return true;
			}
			
			case TRANSACTION_setAudioOutputMode:{
				data.enforceInterface(DESCRIPTOR);
				// Only the value matters on this side; the local name need not match the Proxy
				// parameter, but the readInt must line up with the Proxy's single writeInt.
				int mode = data.readInt();
				int _result = this.setAudioOutputMode(mode);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_getAudioOutputMode:{
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getAudioOutputMode();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_getDeviceTesteStatus:{
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getDeviceTesteStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_setDeviceTestStatus:{
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				boolean _result = this.setDeviceTestStatus(_arg0);
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			
			case TRANSACTION_getRealDeviceType: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _result = this.getRealDeviceType(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_setLauncherForced: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				boolean _result = this.setLauncherForced(_arg0);
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			
			case TRANSACTION_removeDefaultLauncher: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				boolean _result = this.removeDefaultLauncher(_arg0);
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			
			case TRANSACTION_getLauncherName: {
				data.enforceInterface(DESCRIPTOR);
				LauncherInfo _result = this.getLauncherName();
				reply.writeNoException();
				if(_result!=null){
					reply.writeInt(1);
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else{
					reply.writeInt(0);
				}
				return true;
			}
			
			case TRANSACTION_getProInfo: {
				data.enforceInterface(DESCRIPTOR);
				ProductInfo _result = this.getProInfo();
				reply.writeNoException();
				if(_result!=null){
					reply.writeInt(1);
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else{
					reply.writeInt(0);
				}
				return true;
			}
			
			case TRANSACTION_upgrade_8711:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				HardwareUpgradeCallback _arg1;
				// The callback arrives as a binder handle. That binder is turned back into the
				// callback type by the callback's own Stub.asInterface before the implementation
				// sees it, so the implementation receives a callback object rather than raw bytes.
				_arg1 = HardwareUpgradeCallback.Stub.asInterface(data.readStrongBinder());
	            int _result = this.upgrade_8711(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_getVersion_8711: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getVersion_8711();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_upgrade_8641: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				HardwareUpgradeCallback _arg1;
				_arg1 = HardwareUpgradeCallback.Stub.asInterface(data.readStrongBinder());
	            int _result = this.upgrade_8641(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case TRANSACTION_getVersion_8641: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getVersion_8641();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			
			case TRANSACTION_channelSwitch_8641: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				int _result = this.channelSwitch_8641(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			// Setter with no return value. It reads one int, calls the implementation and writes
			// only the no-exception header.
			case TRANSACTION_setUartWakeUpStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.setUartWakeUpStatus(_arg0);
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_getUartWakeUpStatus: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getUartWakeUpStatus();
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			
			case TRANSACTION_setChannelWakeUpStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.setChannelWakeUpStatus(_arg0);
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_getChannelWakeUpStatus: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getChannelWakeUpStatus();
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			// Same boolean-as-int encoding as the other yes/no queries: 1 for true, 0 for false.
			case TRANSACTION_isNeutralDevices: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isNeutralDevices();
				reply.writeNoException();
				reply.writeInt((_result?1:0));
				return true;
			}
			
			// Path first, then callback binder: the same order in which Proxy writes them. Nothing
			// follows the header, because the method is void.
			case TRANSACTION_AbUpgradeSystem:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				AbUpdateCallback _arg1;
				_arg1 = AbUpdateCallback.Stub.asInterface(data.readStrongBinder());
				this.AbUpgradeSystem(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			
		}
			// Codes not listed above go to Binder.onTransact, which handles the framework's own
			// codes and returns false for any it does not know, so an unknown call is reported as
			// not handled.
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * The calling half, used when the target binder lives in another process. Each method
		 * packs its arguments, sends one synchronous transaction and unpacks the reply; it keeps
		 * no state beyond the remote binder.
		 */
		private static class Proxy implements IInfoSystem {
			/**
			 * The remote binder given by asInterface. Every call goes through it, and asBinder
			 * returns it so the proxy can be passed on as a binder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Returns the same descriptor the Stub checks. It is not part of IInfoSystem and
			 * nothing in this file calls it.
			 */
			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			/**
			 * Template for every Proxy method: obtain two Parcels, write the token and the
			 * arguments, call transact, read the exception header and then the result, and recycle
			 * both Parcels in finally.
			 */
			@Override
			public int setLogo(int mode) throws RemoteException {
				// Parcels come from a shared pool. Each one obtained here is returned by the
				// finally block, whether the call succeeds or throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					// Must be the first thing written, because the Stub's enforceInterface reads
					// it before any argument.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(mode);
					// Flags 0 makes this a two-way call. The thread blocks until the service's
					// onTransact returns and reply is filled, so the call should not run on a
					// thread that must stay responsive.
					mRemote.transact(Stub.TRANSACTION_setLogo, data, reply, 0);
					// Reads the header the Stub wrote with writeNoException. If the service
					// reported an exception instead, it is rethrown here and the result is never
					// read.
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public int getLogoStatus()  throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLogoStatus, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			/**
			 * Void calls still wait for the reply and check its header, so a failure on the
			 * service side surfaces as an exception in the caller.
			 */
			@Override
			public void closeAdb()  throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_closeAdb, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void openAdb()  throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_openAdb, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public int getAdbStatus()  throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAdbStatus, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isShutDown()  throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isShutDown, data, reply, 0);
					reply.readException();
					// Any non-zero int is taken as true. Example: if the Stub writes 1, 0 != 1
					// gives true; a 0 gives false.
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public void shutdown() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_shutdown, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void reboot() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_reboot, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public int execCommand(String command) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// writeString accepts null, and the Stub's readString returns null for it, so
					// a null command reaches the implementation as null.
					data.writeString(command);
					mRemote.transact(Stub.TRANSACTION_execCommand, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getTemperature() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getTemperature, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getMcuVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMcuVersion, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getSdPath() throws RemoteException {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					String _result;
					try {
						data.writeInterfaceToken(DESCRIPTOR);
						mRemote.transact(Stub.TRANSACTION_getSdPath, data, reply, 0);
						reply.readException();
						_result = reply.readString();
					} finally {
						reply.recycle();
						data.recycle();
					}
					return _result;
			}
			
			@Override
			public List<String> getUsbPath() throws RemoteException {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					List<String> _result;
					try {
						data.writeInterfaceToken(DESCRIPTOR);
						mRemote.transact(Stub.TRANSACTION_getUsbPath, data, reply, 0);
						reply.readException();
						// Counterpart of writeStringList on the Stub side. It builds a new
						// ArrayList from the reply, or returns null if the service returned null.
						_result = reply.createStringArrayList();
					} finally {
						reply.recycle();
						data.recycle();
					}
					return _result;
			}
						
			@Override
			public String getVerificationCode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getVerificationCode, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isExistMcu() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isExistMcu, data, reply, 0);
					reply.readException();
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getUpgradeDirectory() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getUpgradeDirectory, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getSerialNumber() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSerialNumber, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getDeviceType() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getDeviceType, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getSystemVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSystemVersion, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getHardwareInfo() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getHardwareInfo, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getMotherboardType() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMotherboardType, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getBuildDesc() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getBuildDesc, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public int setSecAll(String inParam) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(inParam);
					mRemote.transact(Stub.TRANSACTION_setSecAll, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public HighAndLowConfig getTemperatureProtect() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				HighAndLowConfig _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getTemperatureProtect, data, reply, 0);
					reply.readException();
					// Reads the presence marker. A non-zero marker means the object's fields
					// follow and CREATOR rebuilds them; zero means the service returned null, and
					// nothing more is read.
					if(0!=reply.readInt()){
						_result = HighAndLowConfig.CREATOR.createFromParcel(reply);
					}
					else{
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int updateTemperatureProtect(HighAndLowConfig config) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Writes 1 and the config's fields when a config is given, or just 0 for null.
					// The Stub reads exactly this shape before calling updateTemperatureProtect.
					if(config!=null){
						data.writeInt(1);
						// Flag 0 is used for arguments, in contrast to the
						// PARCELABLE_WRITE_RETURN_VALUE flag the Stub uses for results.
						config.writeToParcel(data, 0);
					}
					else{
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_updateTemperatureProtect, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int replaceLogo(String logoPath) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(logoPath);
					mRemote.transact(Stub.TRANSACTION_replaceLogo, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int replaceConfigLvds(String configLvdsPath) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(configLvdsPath);
					mRemote.transact(Stub.TRANSACTION_replaceConfigLvds, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getSdkVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSdkVersion, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getSadpVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSadpVersion, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			/**
			 * Sends only the path string; the service receives the path text, not the file's
			 * contents, and the int result is returned without interpretation.
			 */
			@Override
			public int systemUpgrade(String upgradeFilePath) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(upgradeFilePath);
					mRemote.transact(Stub.TRANSACTION_systemUpgrade, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getCpuUsageRate() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCpuUsageRate, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getGpuUsageRate() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getGpuUsageRate, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public MemoryInfo getMemoryUsage() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				MemoryInfo _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMemoryUsage, data, reply, 0);
					reply.readException();
					// Same null-marker handling as the other Parcelable results.
					// MemoryInfo.CREATOR must read fields in the order MemoryInfo.writeToParcel
					// wrote them on the service side.
					if(0!=reply.readInt()){
						_result = MemoryInfo.CREATOR.createFromParcel(reply);
					}
					else{
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int setAudioOutputMode(int mode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(mode);
					mRemote.transact(Stub.TRANSACTION_setAudioOutputMode, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int getAudioOutputMode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAudioOutputMode, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int getDeviceTesteStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getDeviceTesteStatus, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean setDeviceTestStatus(int status) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setDeviceTestStatus, data, reply, 0);
					reply.readException();
					// The boolean result comes back as an int, so any non-zero value counts as
					// success.
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getRealDeviceType(int modeFlag) 	throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The single int argument is the only payload after the token, matching the
					// Stub's single readInt for this code.
					data.writeInt(modeFlag);
					mRemote.transact(Stub.TRANSACTION_getRealDeviceType, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean setLauncherForced(String pkgName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pkgName);
					mRemote.transact(Stub.TRANSACTION_setLauncherForced, data, reply, 0);
					reply.readException();
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean removeDefaultLauncher(String pkgName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pkgName);
					mRemote.transact(Stub.TRANSACTION_removeDefaultLauncher, data, reply, 0);
					reply.readException();
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public LauncherInfo getLauncherName() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				LauncherInfo _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLauncherName, data, reply, 0);
					reply.readException();
					// When the marker is 0, this returns null rather than an empty LauncherInfo,
					// so callers must check for null.
					if(0!=reply.readInt()){
						_result = LauncherInfo.CREATOR.createFromParcel(reply);
					}
					else{
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public ProductInfo getProInfo() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				ProductInfo _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getProInfo, data, reply, 0);
					reply.readException();
					// ProductInfo follows the same marker convention; a service returning null
					// yields null here, not an exception.
					if(0!=reply.readInt()){
						_result = ProductInfo.CREATOR.createFromParcel(reply);
					}
					else{
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int upgrade_8711(String path, HardwareUpgradeCallback callBack) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(path);
					// Sends the callback's binder so the service can call back into it. A null
					// callback is sent as a null binder, and the Stub reads that back with
					// readStrongBinder.
					data.writeStrongBinder(((callBack != null) ? (callBack
							.asBinder()) : (null)));
					// The call blocks until the service's upgrade_8711 returns, not until any
					// later callback fires; the returned int is whatever that method produced.
					mRemote.transact(Stub.TRANSACTION_upgrade_8711, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getVersion_8711() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getVersion_8711, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public int upgrade_8641(String path, HardwareUpgradeCallback callBack) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(path);
					// Same argument layout as upgrade_8711: path string, then callback binder, in
					// the order the Stub's case reads them.
					data.writeStrongBinder(((callBack != null) ? (callBack
							.asBinder()) : (null)));
					mRemote.transact(Stub.TRANSACTION_upgrade_8641, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getVersion_8641() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getVersion_8641, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public int channelSwitch_8641(int channelType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The channel type goes as a plain int, and the service's int result is
					// returned unchanged.
					data.writeInt(channelType);
					mRemote.transact(Stub.TRANSACTION_channelSwitch_8641, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public void setUartWakeUpStatus(int status) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(status);
					// The reply carries only the exception header, so readException is the only
					// check that the setter reached the service.
					mRemote.transact(Stub.TRANSACTION_setUartWakeUpStatus, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public boolean getUartWakeUpStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The wake-up flags are set with an int status but read back as a boolean; the
					// service's answer is reduced to zero versus non-zero.
					mRemote.transact(Stub.TRANSACTION_getUartWakeUpStatus, data, reply, 0);
					reply.readException();
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public void setChannelWakeUpStatus(int status) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setChannelWakeUpStatus, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public boolean getChannelWakeUpStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getChannelWakeUpStatus, data, reply, 0);
					reply.readException();
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isNeutralDevices() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// One more boolean query with no arguments: token only in data, and header
					// plus an int in reply.
					mRemote.transact(Stub.TRANSACTION_isNeutralDevices, data, reply, 0);
					reply.readException();
					_result = (0!=reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			
			/**
			 * Void call with a callback. The caller waits until the service's AbUpgradeSystem
			 * returns; anything the service reports after that can only come through the callback.
			 */
			@Override
			public void  AbUpgradeSystem(String upgradeFilePath,AbUpdateCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(upgradeFilePath);
					// Path first, then callback binder, since the Stub reads them in that order.
					// Swapping the two writes would make readString consume the binder slot.
					data.writeStrongBinder(((callback != null) ? (callback
							.asBinder()) : (null)));
					// Synchronous like every other Proxy call here. It uses code 53, which must
					// match TRANSACTION_AbUpgradeSystem in the Stub's switch.
					mRemote.transact(Stub.TRANSACTION_AbUpgradeSystem, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}

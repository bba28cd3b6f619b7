/*
 * Defines a Binder IPC contract for network settings: reading and writing Ethernet IPv4 and IPv6
 * configuration, reading an IP string, switching Ethernet on or off, registering and removing a
 * Wi-Fi probe callback, and querying for a Wi-Fi module. Stub runs in the serving process and
 * turns each incoming transaction code back into a call on its own abstract methods. Proxy runs in
 * the client and turns each method call into a parcel sent over the remote binder. asInterface
 * picks between them, so a caller in the same process skips parceling entirely. Both sides must
 * write and read every value in the same order. Parcelables are preceded by a 1/0 presence flag,
 * booleans travel as ints, and callbacks travel as binders.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * When called through Proxy, each method can throw RemoteException if the transaction to the
 * serving process fails.
 */
public interface IInfoNetwork extends IInterface
{

	public abstract EthernetConfig getEthernetConfig()
		throws RemoteException;

	public abstract int updateEthernetConfig(EthernetConfig config)
		throws RemoteException;

	public abstract String getOptimalIp()
		throws RemoteException;

	public abstract boolean setEthernetEnabled(boolean enabled)
		throws RemoteException;

	public abstract boolean startWifiprobeScan(WifiProbeCallback callback)
		throws RemoteException;

	public abstract boolean unregisterWifiprobe(WifiProbeCallback callback)
		throws RemoteException;

	public abstract EthernetIpv6Config getEthernetIpv6Config()
		throws RemoteException;

	public abstract int updateEthernetIpv6Config(EthernetIpv6Config config)
		throws RemoteException;

	public abstract int isWifiModuleExists()
		throws RemoteException;

	/**
	 * A service subclasses this and implements the nine methods. The constructor registers the
	 * object under DESCRIPTOR, which is what lets asInterface find it locally.
	 */
	public static abstract class Stub extends Binder
		implements IInfoNetwork
	{

		/**
		 * A null binder gives null. A binder owned by this process yields the Stub itself, so
		 * calls are plain Java calls. Any other binder is wrapped in a new Proxy. The instanceof
		 * check keeps a local object of another type that shares the descriptor from being cast.
		 */
		public static IInfoNetwork asInterface(IBinder obj)
		{
			if(obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin != null && (iin instanceof IInfoNetwork))
				return (IInfoNetwork)iin;
			else
				return new Proxy(obj);
		}

		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Reads arguments in exactly the order the matching Proxy method wrote them. Returns true
		 * for each code it handles.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
		{
			switch(code){
			// interface descriptor query
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getEthernetConfig: {
				// Checks the token from writeInterfaceToken and throws SecurityException on a
				// mismatch, so parcels meant for another interface are rejected before any
				// argument is read.
				data.enforceInterface(DESCRIPTOR);
				EthernetConfig _result = getEthernetConfig();
				// Must come before the result, because Proxy calls readException before reading
				// anything else.
				reply.writeNoException();
				// Proxy reads this flag and returns null when it is 0, so a null result survives
				// the trip.
				if(_result != null){
					reply.writeInt(1);
					// This flag marks a return value. Proxy writes with 0 when sending
					// arguments.
					_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_updateEthernetConfig: {
				data.enforceInterface(DESCRIPTOR);
				EthernetConfig _arg0 = null;
				// A 0 flag means the client passed null, and the implementation then receives
				// null.
				if(data.readInt() != 0)
					_arg0 = EthernetConfig.CREATOR.createFromParcel(data);
				int _result = updateEthernetConfig(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_getOptimalIp: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getOptimalIp();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_setEthernetEnabled: {
				data.enforceInterface(DESCRIPTOR);
				// Any nonzero int counts as true, matching the 1/0 that Proxy writes.
				boolean _arg0 = false;
				if(data.readInt() != 0)
					_arg0 = true;
				boolean _result = setEthernetEnabled(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_startWifiprobeScan: {
				data.enforceInterface(DESCRIPTOR);
				// The callback arrives as a binder rather than a copy, so the service can call
				// back into the client through it.
				boolean _result = startWifiprobeScan(WifiProbeCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_unregisterWifiprobe: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = unregisterWifiprobe(WifiProbeCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_getEthernetIpv6Config: {
				data.enforceInterface(DESCRIPTOR);
				EthernetIpv6Config _result = getEthernetIpv6Config();
				reply.writeNoException();
				if(_result != null){
					reply.writeInt(1);
					_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_updateEthernetIpv6Config: {
				data.enforceInterface(DESCRIPTOR);
				EthernetIpv6Config _arg0 = null;
				if(data.readInt() != 0)
					_arg0 = EthernetIpv6Config.CREATOR.createFromParcel(data);
				int _result = updateEthernetIpv6Config(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_isWifiModuleExists: {
				data.enforceInterface(DESCRIPTOR);
				int _result = isWifiModuleExists();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * onTransact and Proxy both use these codes, and the remote service must number its
		 * methods the same way, or calls go to the wrong method.
		 */
		static final int TRANSACTION_updateEthernetConfig = 2;
		/**
		 * Value 1 equals IBinder.FIRST_CALL_TRANSACTION, the lowest code free for user calls. The
		 * nine codes run 1 through 9 with no gaps.
		 */
		static final int TRANSACTION_getEthernetConfig = 1;
		static final int TRANSACTION_getOptimalIp = 3;
		static final int TRANSACTION_setEthernetEnabled = 4;
		static final int TRANSACTION_startWifiprobeScan = 5;
		static final int TRANSACTION_unregisterWifiprobe = 6;
		static final int TRANSACTION_getEthernetIpv6Config = 7;
		static final int TRANSACTION_updateEthernetIpv6Config = 8;
		static final int TRANSACTION_isWifiModuleExists = 9;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Serves as the token each Proxy call writes, the value onTransact enforces, and the key
		 * attachInterface registers. Both processes must agree on it.
		 */
		private static final String DESCRIPTOR = "com.hikvision.dmb.IInfoNetwork";
		/**
		 * Each method obtains two pooled parcels, writes the token and its arguments, and makes a
		 * blocking call. It then reads the exception marker followed by the result, and recycles
		 * both parcels in finally.
		 */
		private static class Proxy
			implements IInfoNetwork
		{

			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			public EthernetConfig getEthernetConfig()
				throws RemoteException
			{
				EthernetConfig _result = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes this a two-way call that blocks until the service has written
					// its reply.
					mRemote.transact(Stub.TRANSACTION_getEthernetConfig, data, reply, 0);
					// Rethrows an exception reported by the serving side in place of the
					// no-exception marker. It has to run before the result is read.
					reply.readException();
					if(reply.readInt() != 0){
						_result = EthernetConfig.CREATOR.createFromParcel(reply);
					}
				}
				finally{
					// Runs in finally so both parcels return to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			public int updateEthernetConfig(EthernetConfig config)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					// The presence flag pairs with the readInt check in the updateEthernetConfig
					// case of onTransact.
					if(config != null){
						data.writeInt(1);
						config.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_updateEthernetConfig, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			public String getOptimalIp()
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getOptimalIp, data, reply, 0);
					reply.readException();
					// Yields null if the service returned null, because writeString and readString
					// carry null through.
					_result = reply.readString();
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			public boolean setEthernetEnabled(boolean enabled)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				// Starts true and flips only on 0, so any nonzero reply reads as true.
				boolean _result = true;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(enabled?1 : 0);
					mRemote.transact(Stub.TRANSACTION_setEthernetEnabled, data, reply, 0);
					reply.readException();
					if(reply.readInt() == 0)
						_result = false;
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			public boolean startWifiprobeScan(WifiProbeCallback callback)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result = true;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					IBinder callbackBinder = null;
					if(callback != null){
						callbackBinder = callback.asBinder();
					}
					// A null callback is sent as a null binder rather than being rejected here.
					data.writeStrongBinder(callbackBinder);
					mRemote.transact(Stub.TRANSACTION_startWifiprobeScan, data, reply, 0);
					reply.readException();
					if(reply.readInt() == 0){
						_result = false;
					}
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			public boolean unregisterWifiprobe(WifiProbeCallback callback)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result = true;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					IBinder callbackBinder = null;
					if(callback != null){
						callbackBinder = callback.asBinder();
					}
					// Sends the callback's binder the same way startWifiprobeScan does.
					data.writeStrongBinder(callbackBinder);
					mRemote.transact(Stub.TRANSACTION_unregisterWifiprobe, data, reply, 0);
					reply.readException();
					if(reply.readInt() == 0)
						_result = false;
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			public EthernetIpv6Config getEthernetIpv6Config()
				throws RemoteException
			{
				// Stays null when the service replied with a 0 presence flag.
				EthernetIpv6Config retObj = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getEthernetIpv6Config, data, reply, 0);
					reply.readException();
					if(reply.readInt() != 0){
						retObj = EthernetIpv6Config.CREATOR.createFromParcel(reply);
					}
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return retObj;
			}

			public int updateEthernetIpv6Config(EthernetIpv6Config config)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result = 0;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					// The presence flag pairs with the readInt check in the
					// updateEthernetIpv6Config case of onTransact.
					if(config != null){
						data.writeInt(1);
						config.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_updateEthernetIpv6Config, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int isWifiModuleExists()
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result = 0;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isWifiModuleExists, data, reply, 0);
					reply.readException();
					// Returns the int exactly as the service wrote it, with no conversion on this
					// side.
					result = reply.readInt();
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			/**
			 * The binder given to asInterface. Every call is sent through it, and asBinder returns
			 * it so the proxy can be passed on as a binder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}
		}

	}

}

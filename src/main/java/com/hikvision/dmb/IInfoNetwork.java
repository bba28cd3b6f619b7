package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the network service. Proxy and Stub must agree on transaction codes and on
 * the exact order of every value written and read, or replies will be misparsed.
 */
public interface IInfoNetwork extends IInterface
{

	public abstract EthernetConfig getEthernetConfig()
		throws RemoteException;

	public abstract int updateEthernetConfig(EthernetConfig config)
		throws RemoteException;

	public abstract String getOptimalIp()
		throws RemoteException;

	public abstract boolean setEthernetEnabled(boolean flag)
		throws RemoteException;

	public abstract boolean startWifiprobeScan(WifiProbeCallback callback)
		throws RemoteException;

	public abstract boolean unregisterWifiprobe(WifiProbeCallback callback)
		throws RemoteException;

	public abstract EthernetIpv6Config getEthernetIpv6Config()
		throws RemoteException;

	public abstract int updateEthernetIpv6Config(EthernetIpv6Config ethernetipv6config)
		throws RemoteException;

	public abstract int isWifiModuleExists()
		throws RemoteException;

	public static abstract class Stub extends Binder
		implements IInfoNetwork
	{

		/**
		 * Inside the same process, the local Stub is returned and called directly. Otherwise,
		 * calls go through a Proxy that marshals each argument.
		 */
		public static IInfoNetwork asInterface(IBinder ibinder)
		{
			if(ibinder == null)
				return null;
			IInterface iinterface = ibinder.queryLocalInterface("com.hikvision.dmb.IInfoNetwork");
			// The instanceof check guards against a different interface registered under the same
			// descriptor.
			if(iinterface != null && (iinterface instanceof IInfoNetwork))
				return (IInfoNetwork)iinterface;
			else
				return new Proxy(ibinder);
		}

		public IBinder asBinder()
		{
			return this;
		}

		public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
			throws RemoteException
		{
			switch(i){
			// interface descriptor query
			case 1598968902: 
				parcel1.writeString("com.hikvision.dmb.IInfoNetwork");
				return true;
			case 1:
				// Calls whose interface token does not match the descriptor are rejected before
				// any argument is read.
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				EthernetConfig ethernetconfig = getEthernetConfig();
				parcel1.writeNoException();
				// A nullable result is sent as a presence int (1 or 0) followed by the object.
				// Proxy reads it back in the same order.
				if(ethernetconfig != null){
					parcel1.writeInt(1);
					// The flag value 1 marks this as a return value. Proxy writes with 0 when
					// sending arguments.
					ethernetconfig.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 2:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				EthernetConfig ethernetconfig1 = null;
				// A zero presence int means the caller passed null. The implementation receives
				// null and must handle it.
				if(parcel.readInt() != 0)
					ethernetconfig1 = (EthernetConfig)EthernetConfig.CREATOR.createFromParcel(parcel);
				int i1 = updateEthernetConfig(ethernetconfig1);
				parcel1.writeNoException();
				parcel1.writeInt(i1);
				return true;

			case 3:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				String s = getOptimalIp();
				parcel1.writeNoException();
				parcel1.writeString(s);
				return true;

			case 4:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				boolean flag1 = false;
				// Any nonzero int decodes as true, matching the 1/0 encoding Proxy writes.
				if(parcel.readInt() != 0)
					flag1 = true;
				boolean flag4 = setEthernetEnabled(flag1);
				parcel1.writeNoException();
				parcel1.writeInt(flag4 ? 1 : 0);
				return true;

			case 5:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				// The callback arrives as a raw binder and is rewrapped here. A null callback from
				// Proxy is written as a null binder.
				boolean flag3 = startWifiprobeScan(WifiProbeCallback.Stub.asInterface(parcel.readStrongBinder()));
				parcel1.writeNoException();
				parcel1.writeInt(flag3 ? 1 : 0);
				return true;

			case 6:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				boolean flag2 = unregisterWifiprobe(WifiProbeCallback.Stub.asInterface(parcel.readStrongBinder()));
				parcel1.writeNoException();
				parcel1.writeInt(flag2 ? 1 : 0);
				return true;

			case 7:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				EthernetIpv6Config ethernetipv6config = getEthernetIpv6Config();
				parcel1.writeNoException();
				if(ethernetipv6config != null){
					parcel1.writeInt(1);
					ethernetipv6config.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 8:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				EthernetIpv6Config ethernetipv6config1 = null;
				if(parcel.readInt() != 0)
					ethernetipv6config1 = (EthernetIpv6Config)EthernetIpv6Config.CREATOR.createFromParcel(parcel);
				int k = updateEthernetIpv6Config(ethernetipv6config1);
				parcel1.writeNoException();
				parcel1.writeInt(k);
				return true;

			case 9:
				parcel.enforceInterface("com.hikvision.dmb.IInfoNetwork");
				int l = isWifiModuleExists();
				parcel1.writeNoException();
				parcel1.writeInt(l);
				return true;
			}
			// Unknown codes fall through to Binder, which handles the framework's built-in
			// transactions.
			return super.onTransact(i, parcel, parcel1, j);
		}

		/**
		 * These codes must match the literals used in onTransact and in Proxy. Renumbering one
		 * side alone sends calls to the wrong method.
		 */
		static final int TRANSACTION_updateEthernetConfig = 2;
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
			// Registers this object under the descriptor so that queryLocalInterface in
			// asInterface can find it.
			attachInterface(this, "com.hikvision.dmb.IInfoNetwork");
		}
		private static final String DESCRIPTOR = "com.hikvision.dmb.IInfoNetwork";
		/**
		 * Client-side marshaller. Every method writes the token first, then its arguments, then
		 * reads the reply in the Stub's write order.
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
				return "com.hikvision.dmb.IInfoNetwork";
			}

			public EthernetConfig getEthernetConfig()
				throws RemoteException
			{
				EthernetConfig ethernetconfig = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					mRemote.transact(1, data, reply, 0);
					// This must run before any reply value is read, so that an exception thrown by
					// the service is rethrown here instead of being parsed as data.
					reply.readException();
					if(reply.readInt() != 0){
						ethernetconfig = EthernetConfig.CREATOR.createFromParcel(reply);
					}
				}
				finally{
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
				return ethernetconfig;
			}

			public int updateEthernetConfig(EthernetConfig ethernetconfig)
				throws RemoteException
			{
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				int i;
				try{
					parcel.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					// Mirrors the Stub's presence-flag read. Omitting the int would shift every
					// later field.
					if(ethernetconfig != null){
						parcel.writeInt(1);
						ethernetconfig.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					mRemote.transact(2, parcel, parcel1, 0);
					parcel1.readException();
					i = parcel1.readInt();
				}
				finally{
					parcel1.recycle();
					parcel.recycle();
				}
				return i;
			}

			public String getOptimalIp()
				throws RemoteException
			{
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				String s;
				try{
					parcel.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					mRemote.transact(3, parcel, parcel1, 0);
					parcel1.readException();
					s = parcel1.readString();
				}
				finally{
					parcel1.recycle();
					parcel.recycle();
				}
				return s;
			}

			public boolean setEthernetEnabled(boolean flag)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag1 = true;
				try{
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					data.writeInt(flag?1 : 0);
					mRemote.transact(4, data, reply, 0);
					reply.readException();
					// Only an exact 0 yields false. Any other reply value counts as success.
					if(reply.readInt() == 0)
						flag1 = false;
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return flag1;
			}

			public boolean startWifiprobeScan(WifiProbeCallback wifiprobecallback)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = true;
				try{
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					IBinder ibinder = null;
					// A null callback is sent as a null binder rather than causing a failure here.
					if(wifiprobecallback != null){
						ibinder = wifiprobecallback.asBinder();
					}
					data.writeStrongBinder(ibinder);
					mRemote.transact(5, data, reply, 0);
					reply.readException();
					int i = reply.readInt();
					if(i == 0){
						flag = false;
					}
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return flag;
			}

			public boolean unregisterWifiprobe(WifiProbeCallback wifiprobecallback)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = true;
				try{
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					IBinder ibinder = null;
					if(wifiprobecallback != null){
						ibinder = wifiprobecallback.asBinder();
					}
					data.writeStrongBinder(ibinder);
					mRemote.transact(6, data, reply, 0);
					reply.readException();
					int i = reply.readInt();
					if(i == 0)
						flag = false;
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return flag;
			}

			public EthernetIpv6Config getEthernetIpv6Config()
				throws RemoteException
			{
				EthernetIpv6Config retObj = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					mRemote.transact(7, data, reply, 0);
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

			public int updateEthernetIpv6Config(EthernetIpv6Config ethernetipv6config)
				throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result = 0;
				try{
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					if(ethernetipv6config != null){
						data.writeInt(1);
						ethernetipv6config.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(8, data, reply, 0);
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
					data.writeInterfaceToken("com.hikvision.dmb.IInfoNetwork");
					mRemote.transact(9, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				}
				finally{
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			/**
			 * The remote end of the connection. All calls block on transact, because flags are 0
			 * and so none are one-way.
			 */
			private IBinder mRemote;

			Proxy(IBinder ibinder)
			{
				mRemote = ibinder;
			}
		}

	}

}

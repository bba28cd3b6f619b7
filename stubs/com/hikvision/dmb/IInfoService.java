/*
 * Stand-in for the Hikvision DMB SDK's INFO_SERVICE binder interface: the getters InfoManager
 * calls. Stub.asInterface answers the local object only; no remote service is reachable here.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

/**
 * Serves these getters only within one process: unlike a generated AIDL Stub, this Stub leaves
 * onTransact alone, so transactions from another process never reach them.
 */
public interface IInfoService extends IInterface {
    IInfoDisplay getInfoDisplay() throws RemoteException;

    IInfoSystem getInfoSystem() throws RemoteException;

    IInfoTime getInfoTime() throws RemoteException;

    IInfoUtil getInfoUtil() throws RemoteException;

    IInfoNetwork getInfoNetwork() throws RemoteException;

    IInfoSadp getInfoSadp() throws RemoteException;

    SdkVersion getSdkVersion() throws RemoteException;

    boolean getDMBFlag() throws RemoteException;

    void setDMBFlag(boolean flag) throws RemoteException;

    IInfoCapability getInfoCapability() throws RemoteException;

    abstract class Stub extends Binder implements IInfoService {
        private static final String DESCRIPTOR = "com.hikvision.dmb.IInfoService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInfoService asInterface(IBinder obj) {
            Log.d("IInfoService", "asInterface: " + obj);
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IInfoService ? (IInfoService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

/*
 * Binder interface with a single call, getInfo, that passes one string to a callback, possibly in
 * another process. Stub is the receiving side: onTransact checks the interface token, reads the
 * string and calls getInfo. Proxy is the sending side: it writes the token and string, runs a
 * blocking transaction and rethrows any exception the remote side reported. asInterface picks
 * between the two: it returns the local object when the binder lives in this process and a Proxy
 * otherwise.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ClassName: ThermometerCallback
 * Description: Callback information, such as temperature checking information, etc
 */

public interface ThermometerCallback extends IInterface {
    /**
     * Get infomation from this callback method.
     *
     * @param info call back string info.
     * @throws RemoteException the remote exception
     */
    void getInfo(String info) throws RemoteException;

    /**
     * The type Stub.
     */
    public static abstract class Stub extends Binder implements ThermometerCallback {
        private static final String DESCRIPTOR = "com.hikvision.dmb.ThermometerCallback";
        /**
         * Used by both onTransact and the Proxy's transact call.
         */
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ThermometerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface finds an object only for a binder in this process that
                // attached this descriptor, so same-process callers skip parceling; everything
                // else goes through a Proxy.
                return iInterface != null && iInterface instanceof ThermometerCallback ? (ThermometerCallback) iInterface : new Proxy(binder);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getInfo:
                    // Throws a SecurityException if the caller wrote a different interface token,
                    // so a transaction meant for another interface is rejected.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.getInfo(_arg0);
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor, so callers can query the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ThermometerCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void getInfo(String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(info);
                    // Flags 0 makes this a blocking two-way call; reply.readException then
                    // rethrows any exception the remote getInfo wrote into the reply.
                    this.mRemote.transact(TRANSACTION_getInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}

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
     * @param string call back string info.
     * @throws RemoteException the remote exception
     */
    void getInfo(String string) throws RemoteException;

    /**
     * The type Stub.
     */
    public static abstract class Stub extends Binder implements ThermometerCallback {
        private static final String DESCRIPTOR = "com.hikvision.dmb.ThermometerCallback";
        /**
         * Code 1 equals IBinder.FIRST_CALL_TRANSACTION and must match both onTransact and the
         * Proxy's transact call.
         */
        static final int TRANSACTION_getInfo = 1;

        public Stub() {
            this.attachInterface(this, "com.hikvision.dmb.ThermometerCallback");
        }

        public static ThermometerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.hikvision.dmb.ThermometerCallback");
                // In the same process the local Stub is returned directly; otherwise calls go
                // through a Proxy over the binder.
                return (ThermometerCallback) (iInterface != null && iInterface instanceof ThermometerCallback ? (ThermometerCallback) iInterface : new Proxy(binder));
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a call whose interface token differs from the descriptor written by
                    // Proxy.getInfo.
                    data.enforceInterface("com.hikvision.dmb.ThermometerCallback");
                    String _arg0 = data.readString();
                    this.getInfo(_arg0);
                    reply.writeNoException();
                    return true;
                // Equals IBinder.INTERFACE_TRANSACTION and answers with the descriptor, so callers
                // can query the interface name.
                case 1598968902:
                    reply.writeString("com.hikvision.dmb.ThermometerCallback");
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
                return "com.hikvision.dmb.ThermometerCallback";
            }

            public void getInfo(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hikvision.dmb.ThermometerCallback");
                    data.writeString(s);
                    // Flags 0 makes the call synchronous. readException rethrows an exception
                    // reported by the remote side.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}

/*
 * Stand-in for the Hikvision DMB SDK's WifiProbeCallback: the binder callback type the present
 * IInfoNetwork passes and unwraps. Stub.asInterface answers the local object only.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public interface WifiProbeCallback extends IInterface {

    abstract class Stub extends Binder implements WifiProbeCallback {
        private static final String DESCRIPTOR = "com.hikvision.dmb.WifiProbeCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static WifiProbeCallback asInterface(IBinder obj) {
            Log.d("WifiProbeCallback", "asInterface: " + obj);
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof WifiProbeCallback ? (WifiProbeCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

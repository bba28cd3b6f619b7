/*
 * Stand-in for the Hikvision DMB SDK's AbUpdateCallback: the binder callback type the present
 * IInfoSystem passes and unwraps. Stub.asInterface answers the local object only.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public interface AbUpdateCallback extends IInterface {

    abstract class Stub extends Binder implements AbUpdateCallback {
        private static final String DESCRIPTOR = "com.hikvision.dmb.AbUpdateCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AbUpdateCallback asInterface(IBinder obj) {
            Log.d("AbUpdateCallback", "asInterface: " + obj);
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AbUpdateCallback ? (AbUpdateCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

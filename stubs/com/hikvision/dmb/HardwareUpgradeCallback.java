/*
 * Stand-in for the Hikvision DMB SDK's HardwareUpgradeCallback: the binder callback type the present
 * IInfoSystem passes and unwraps. Stub.asInterface answers the local object only.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public interface HardwareUpgradeCallback extends IInterface {

    abstract class Stub extends Binder implements HardwareUpgradeCallback {
        private static final String DESCRIPTOR = "com.hikvision.dmb.HardwareUpgradeCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HardwareUpgradeCallback asInterface(IBinder obj) {
            Log.d("HardwareUpgradeCallback", "asInterface: " + obj);
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof HardwareUpgradeCallback ? (HardwareUpgradeCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

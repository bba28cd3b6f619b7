/*
 * Starts this app after the device finishes booting. It reacts to the standard boot-completed
 * broadcast or to a second boot action string, then asks the package manager for this package's
 * launch intent and starts it.
 */
package link.qingzhou.face_display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootCompleteReceiver extends BroadcastReceiver {
        public static final String TAG = "BootCompleteReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent.getAction());
            // Only these two actions start the app; any other action is only logged.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                    || "android.intent.action.BOOT_P0".equals(intent.getAction())) {
                // The launch intent comes from this app's own package id, so the receiver always
                // opens the app's launcher entry.
                Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
                context.startActivity(startIntent);
                Log.d(TAG, "start: " + startIntent);
            }
        }
    }

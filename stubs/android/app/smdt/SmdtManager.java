/*
 * Stand-in for the "xingma" device vendor API: the reboot and silent install RebootService and
 * InstallUtils call. Each call is logged; nothing is done to the machine.
 */
package android.app.smdt;

import android.content.Context;
import android.util.Log;

public class SmdtManager {
    private static final String TAG = "SmdtManager";

    public static SmdtManager create(Context context) {
        Log.d(TAG, "create: " + context);
        return new SmdtManager();
    }

    public void smdtReboot(String reason) {
        Log.i(TAG, "smdtReboot: " + reason);
    }

    public void smdtSilentInstall(String path, Context context) {
        Log.i(TAG, "smdtSilentInstall: " + path);
    }
}

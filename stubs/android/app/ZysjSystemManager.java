/*
 * Stand-in for the "xxy" device vendor API (the "zysj" system service object): the reboot and
 * silent install RebootService and InstallUtils call. Each call is logged; nothing is done to the
 * machine.
 */
package android.app;

import android.util.Log;

public class ZysjSystemManager {
    private static final String TAG = "ZysjSystemManager";

    public void ZYRebootSys() {
        Log.i(TAG, "ZYRebootSys");
    }

    public void ZYSilentInstallation(String dir, String fileName) {
        Log.i(TAG, "ZYSilentInstallation: " + dir + ", " + fileName);
    }
}

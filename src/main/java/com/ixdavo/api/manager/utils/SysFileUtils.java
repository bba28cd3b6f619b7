/*
 * Reads and writes sysfs nodes that mute the speaker and report whether a headset is plugged in,
 * using plain file readers and writers. Each method opens its node, does one read or write, and
 * closes the streams itself. I/O errors are printed and swallowed, so the readers return a string
 * instead of throwing. The only shared state is the headset path field, which rk_headset reads on
 * every call.
 */
package com.ixdavo.api.manager.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SysFileUtils {
    /**
     * Read on every rk_headset call; since it is public and not final, reassigning it redirects
     * later headset reads.
     */
    public static String SYS_PATH_host = "/sys/class/extcon/rk-headset/state";
    static String TAG = SysFileUtils.class.getSimpleName();

    /**
     * Writes the decimal text of value to the speaker mute node, so 1 is written as "1"; a failure
     * is logged, not thrown.
     */
    public static void writebell_control(Integer value) {
        BufferedWriter buf = null;
        FileWriter fileWriter = null;
        try {
            try {
                try {
                    fileWriter = new FileWriter("/sys/devices/platform/io_control/spk_mute");
                    buf = new BufferedWriter(fileWriter);
                    buf.write(String.valueOf(value));
                    buf.close();
                    Log.d(TAG, "write success to value=" + value);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "can't write the /sys/devices/platform/io_control/spk_mute");
                }
                // Runs after both a successful and a failed write; closing the BufferedWriter
                // again after the close inside the try has no effect.
                if (buf != null) {
                    buf.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw th;
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns the first line of the fcctl_control node, not the spk_mute node that
     * writebell_control writes. Gives "" when the node can't be opened or read, and null when it
     * opens but is empty, since readLine returns null at end of stream.
     */
    public static String readbell_control() {
        String val = "";
        BufferedReader buf = null;
        FileReader fileReader = null;
        try {
            try {
                fileReader = new FileReader("/sys/devices/platform/io_control/fcctl_control");
                buf = new BufferedReader(fileReader);
                val = buf.readLine();
            } finally {
                try {
                    if (buf != null) {
                        buf.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (buf != null) {
                    buf.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        return val;
    }

    /**
     * Returns "1" or "0" when the second line of the state node reports HEADPHONE=1 or
     * HEADPHONE=0, and otherwise the raw first line. For example, the lines "x" and "HEADPHONE=1"
     * give "1", while a node with only one line gives that line.
     */
    public static String rk_headset() {
        String headphone = "";
        BufferedReader buf = null;
        FileReader fileReader = null;
        try {
            try {
                fileReader = new FileReader(SYS_PATH_host);
                buf = new BufferedReader(fileReader);
                headphone = buf.readLine();
                String extcon = buf.readLine();
                LogUtils.e(TAG, "rk_headset: " + headphone + "   " + extcon);
                // TextUtils.isEmpty guards against the null second line of a one-line node;
                // HEADPHONE=1 is tested first, so a line containing both gives "1".
                if (!TextUtils.isEmpty(extcon) && extcon.contains("HEADPHONE=1")) {
                    try {
                        buf.close();
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    headphone = "1";
                } else if (!TextUtils.isEmpty(extcon) && extcon.contains("HEADPHONE=0")) {
                    try {
                        buf.close();
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    headphone = "0";
                } else {
                    try {
                        buf.close();
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (buf != null) {
                        buf.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return headphone;
        } catch (Throwable th) {
            try {
                if (buf != null) {
                    buf.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw th;
        }
    }
}

/*
 * Copies one file to a path in 8 KB chunks, making the target folder first and reporting failure
 * as false.
 */
package link.qingzhou.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Copies src to dst, creating dst's folder when missing and replacing an existing dst.
     * Returns false when the copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored; if the folder is still missing, opening dst fails and
            // the method returns false.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing dst, and both streams close on every path.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "复制文件失败: " + src + " -> " + dst, e);
            return false;
        }
    }
}

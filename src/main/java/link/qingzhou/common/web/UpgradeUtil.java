/*
 * Updates the locally stored web page package from a zip URL. startUpgrade runs on its own thread
 * and compares the zip's file name with the name saved under web_version_file. When the names
 * differ or the target folder is missing, it downloads the zip into the cache folder, clears the
 * folder named after the part of the file name before the first dot, and unpacks into it. It then
 * deletes the zip and saves the new name. Progress and the final result are posted through one
 * main-thread Handler, so progress callbacks arrive before onResult. getWebVersion reads back the
 * saved name.
 */
package link.qingzhou.common.web;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import link.qingzhou.common.utils.SharedPreferencesUtils;

/**
 * 网页 zip 包升级：下载、解压到 filesDir/<版本名>，版本文件名保存在 "web_version_file"
 */
public class UpgradeUtil {

    private static final String TAG = "UpgradeUtil";
    public static final String KEY_WEB_VERSION_FILE = "web_version_file";

    public interface UpgradeCallback {
        /**
         * @param isWeb 是否升级了网页
         * @param code  0 升级成功（msg 为版本文件名），1 升级失败（msg 为原因），2 程序未更新
         */
        void onResult(boolean isWeb, int code, String msg);

        /**
         * progress runs from 0 to 100. It is posted only when the whole percentage changes, and
         * only when the server sends a content length.
         */
        void onProgress(int progress, String url);
    }

    /**
     * 在后台线程中升级，结果在主线程回调
     */
    public static void startUpgrade(final Context context, final String zipUrl, final UpgradeCallback callback) {
        // Bound to the main looper and shared by download and result posting, so callbacks arrive
        // in the order they were posted.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isWeb = false;
                int code;
                String msg;
                try {
                    // The last path segment is the version name. For ".../web_1.2.zip", name is
                    // "web_1.2.zip" and dir is filesDir/web_1, because the split happens at the
                    // first dot. A URL without a path gives a null name, and the resulting
                    // exception is caught below as code 1.
                    String name = Uri.parse(zipUrl).getLastPathSegment();
                    File dir = new File(context.getFilesDir(), name.split("\\.")[0]);
                    String localName = SharedPreferencesUtils.get(context).getString(KEY_WEB_VERSION_FILE, null);
                    // The download is skipped only when the saved name matches and the folder
                    // still exists, so a deleted folder forces a fresh download.
                    if (name.equals(localName) && dir.isDirectory()) {
                        code = 2;
                        msg = "程序未更新";
                    } else {
                        File zip = new File(context.getCacheDir(), name);
                        download(zipUrl, zip, callback, handler);
                        // The old folder is removed before unpacking, so files dropped from the
                        // new zip do not remain.
                        deleteDir(dir);
                        unzip(zip, dir);
                        // The zip is removed once unpacked. If an earlier step fails, the zip
                        // stays in the cache and the next download to the same name overwrites it.
                        zip.delete();
                        // commit writes synchronously, which is acceptable on this worker thread.
                        // The name is saved only after unzip succeeds, so a failed upgrade is
                        // retried on the next call.
                        SharedPreferencesUtils.get(context).edit().putString(KEY_WEB_VERSION_FILE, name).commit();
                        isWeb = true;
                        code = 0;
                        msg = name;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "升级失败：" + zipUrl, e);
                    code = 1;
                    // Some exceptions carry a null message; toString then gives at least the class
                    // name.
                    msg = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                Log.i(TAG, "onResult: " + isWeb + ", " + code + ", " + msg);
                // Copied into final locals because the posted Runnable can only capture
                // effectively final values.
                final boolean resultIsWeb = isWeb;
                final int resultCode = code;
                final String resultMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultIsWeb, resultCode, resultMsg);
                    }
                });
            }
        }, "web-upgrade").start();
    }

    /**
     * 当前网页版本（保存的 zip 文件名）
     */
    public static Map<String, String> getWebVersion(Context context) {
        Map<String, String> version = new HashMap<>();
        // The value is null until an upgrade has succeeded.
        version.put(KEY_WEB_VERSION_FILE, SharedPreferencesUtils.get(context).getString(KEY_WEB_VERSION_FILE, null));
        return version;
    }

    private static void download(final String url, File target, final UpgradeCallback callback, Handler handler) throws IOException {
        Log.i(TAG, "下载：" + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            int status = conn.getResponseCode();
            // Only HTTP 200 is accepted; any other status throws and is reported as code 1.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败，HTTP " + status);
            }
            // getContentLength returns -1 when the length is unknown, which turns off progress
            // reporting.
            long total = conn.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = new BufferedInputStream(conn.getInputStream());
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The product is computed in long to avoid overflow; for example,
                        // 3,000,000 of 12,000,000 bytes gives 25.
                        final int progress = (int) (done * 100 / total);
                        // Posting only on change caps progress messages at 101 per download.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress, url);
                                }
                            });
                        }
                    }
                }
            }
        } finally {
            // Runs even after a bad status or a failed read.
            conn.disconnect();
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        Log.i(TAG, "解压：" + zip + " -> " + dir);
        // Counts files written, not directory entries.
        int count = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                // Each entry name becomes a path under dir.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because some zips list files without separate
                // directory entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                count++;
            }
        }
        // If no file entries were read, the upgrade fails after dir has already been cleared.
        if (count == 0) {
            throw new IOException("压缩包为空或格式错误");
        }
    }

    private static void deleteDir(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion.
        // Children are deleted first because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}

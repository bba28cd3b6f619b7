/*
 * Installs APK updates on devices whose silent-install API depends on a build flavor string.
 * setFLAVOR stores the flavor and creates the matching device manager in static fields, so it must
 * run before startUpgrade for the flavors that use those managers. startUpgrade downloads the
 * package with Glide on a background thread, copies it into /sdcard/Download, then either calls
 * the flavor's install API or, for any other flavor, sends a broadcast carrying the path and
 * package name. install takes a separate path that runs pm through su and checks its output.
 */
package link.qingzhou.common.utils;

import android.app.ZysjSystemManager;
import android.app.smdt.SmdtManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ixdavo.api.manager.PhApiManager;
import com.gt.Manager;
import com.hikvision.dmb.util.InfoUtilApi;
import com.ys.rkapi.MyManager;
import com.zcapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class InstallUtils {

    /**
     * Only the manager for the current flavor is set; the others stay null.
     */
    private static zcapi zcapi;
    private static SmdtManager smdt;
    private static ZysjSystemManager zysjSystemManager;
    private static PhApiManager phApiManager;
    private static MyManager myManager;

    public static zcapi getZcApi(){
        return zcapi;
    }
    public static SmdtManager getSmdtManager(){
        return smdt;
    }
    public static ZysjSystemManager getZysjSystemManager(){
        return zysjSystemManager;
    }

    /**
     * Read by startUpgrade's dispatch; an unrecognised value falls through to the broadcast path.
     */
    private static String FLAVOR = "";

    public static void setFLAVOR(String flavor,Context context) {
        FLAVOR = flavor;
        // The flavors "hik" and "qj" need no setup here because their install calls are static.
        switch (flavor) {
            case "xxy":
                zysjSystemManager = (ZysjSystemManager) context.getSystemService("zysj");
                break;
            case "lingke":
            {
                zcapi = new zcapi();
                zcapi.getContext(context);
                break;
            }
            case "xingma":
            {
                smdt = SmdtManager.create(context);
                break;
            }
            case "ys":
            {
                myManager = MyManager.getInstance(context);
            }
            break;
            case "hq":
            {
                phApiManager = PhApiManager.getInstance(context);
            }
            break;
        }
    }

    private static final String TAG = "install";
    /**
     * Uses this app's own package name as the package to upgrade.
     */
    public static void startUpgrade(final Context context, String url) {
        startUpgrade(context, context.getPackageName(), url);
    }

    public static void startUpgrade(final Context context, final String pkg, String url) {
        if (url == null) {
            return;
        }
        // Takes the text after the last slash as the file name; for example, "a/b/app.apk" gives
        // "app.apk". A URL without a slash yields the whole string.
        final String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (fileName == null) {
            Toast.makeText(context, "软件升级：软件包不匹配！", Toast.LENGTH_SHORT).show();
            return;
        }


        // The download runs in doInBackground because Glide's get() blocks. onPostExecute runs on
        // the main thread, which the Toast calls need.
        new AsyncTask<Object, Void, File>() {
            @Override
            protected File doInBackground(Object... params) {
                try {
                    // downloadOnly at the original size returns Glide's cached file; any failure
                    // becomes null, which shows the download-failed toast.
                    return Glide.with(context).load(Uri.parse(url)).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                if (file != null) {
                    Log.d(TAG, "file download: " + file.getAbsolutePath());
                    // Installers are given this copy, not the cache file, which is deleted below.
                    String tarFile = "/sdcard/Download/" + fileName;
                    boolean copied = FileUtils.copyFile(file.getAbsolutePath(), tarFile);
                    Log.d(TAG, "复制文件结果：" + copied);
                    if (!copied) {
                        return;
                    }
                    // Only the first matching case runs; each case ends in break.
                    switch (FLAVOR)
                    {
                        case "hik":
                        {
                            InfoUtilApi.silentInstallation(tarFile);
                        }
                        break;
                        case "ys":
                        {
                            myManager.silentInstallApk(tarFile);
                        }
                        break;
                        case "qj":
                        {
                            Manager.installPackage(context, tarFile, true);
                        }
                        break;
                        case "xxy":
                        {
                            // This API receives the directory and the file name separately rather
                            // than the full path.
                            zysjSystemManager.ZYSilentInstallation("mnt/sdcard/Download/", fileName);
                        }
                        break;
                        case "lingke":
                        {
                            zcapi.InstallApk(tarFile, true);
                        }
                        break;
                        case "xingma":
                        {
                            smdt.smdtSilentInstall(tarFile,context);
                        }
                        break;
                        case "hq":
                        {
                            phApiManager.silentInstallApk(tarFile);
                        }
                        break;
                        default:
                        {
                            // For unrecognised flavors, installation is delegated to whatever
                            // receiver handles this action, using the "path" and "packageName"
                            // extras.
                            Intent broadCastIntent = new Intent();
                            broadCastIntent.setAction("link.qingzhou.action.installapk");
                            broadCastIntent.putExtra("path", tarFile);
                            broadCastIntent.putExtra("packageName", pkg);
                            context.sendBroadcast(broadCastIntent);
                        }
                        break;
                    }
                    //删除缓存文件
                    // The copy in Download stays, since the installer may read it after this returns.
                    if (file.exists()) {
                        Log.d(TAG, "删除文件结果" + file.delete());
                    }
                } else {
                    Toast.makeText(context, "软件升级：版本下载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(url);

    }

    /**
     * Returns true only if pm printed "Success"; an IO error or an interrupt leaves false.
     */
    public static boolean install(String apk, String packageName) {
        boolean result = false;
        OutputStream dataOutputStream = null;
        BufferedReader outputReader = null;
        try {
            // 以单引号包裹路径，避免被shell解析
            String quotedApk = apk == null ? null : "'" + apk.replace("'", "'\\''") + "'";
            // su's shell reads the command, then exit, from its standard input
            String cmd = String.format("pm install -i %s --user 0 -r -t %s\nexit\n", "link.qingzhou.installer", quotedApk);
            // Inside single quotes, an embedded quote becomes '\'' (close, escaped quote, reopen);
            // for example, it's becomes 'it'\''s'.
            Log.d(TAG, "install cmd: " + cmd);
            // -i sets the installer package, --user 0 targets the primary user, -r replaces an
            // installed app and -t allows test packages.
            Process process = Runtime.getRuntime().exec(new String[]{"su"});
            dataOutputStream = process.getOutputStream();
            dataOutputStream.write(cmd.getBytes());
            dataOutputStream.flush();
            // The output is read only after the shell exits, so the check sees the full text of
            // pm's result.
            process.waitFor();
            outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            StringBuilder msg = new StringBuilder();
            Log.d(TAG, "line: " + line);
            while ((line = outputReader.readLine()) != null) {
                Log.d(TAG, "line: " + line);
                msg.append(line);
            }
            String output = msg.toString();
            Log.d(TAG, "install msg is: " + output);
            result = output.contains("Success");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                if (outputReader != null) {
                    outputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "install result is: " + result);
        return result;
    }

    /**
     * Holds a status code and a message, with getters and setters for both.
     */
    public static class Result {
        int code;
        String msg;

        public Result(int code, String msg) {
            super();
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}

/*
 * Package-manager helpers: lists installed apps whose package starts with "link.qingzhou" and
 * reads this app's version name. saveVersionSp stores a QzVersion as JSON under SP_QZ_VERSION, the
 * key that DeviceConfigV2.uploadVersions reads back and reports.
 */
package link.qingzhou.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import link.qingzhou.common.web.QzVersion;

public class PackageUtil {

    private static final String TAG = "PackageUtil";
    private static final String QZ_PACKAGE_PREFIX = "link.qingzhou";
    public static final String SP_QZ_VERSION = "qz_version";

    /**
     * 已安装的本公司应用包名（以 link.qingzhou 开头）
     */
    public static List<String> getInstalledQzApps(Context context) {
        List<String> apps = new ArrayList<>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // A plain prefix test on the package name, with null names skipped.
            if (info.packageName != null && info.packageName.startsWith(QZ_PACKAGE_PREFIX)) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取版本号失败: " + e.getMessage());
            // A missing package gives "" rather than an exception.
            return "";
        }
    }

    public static void saveVersionSp(Context context, QzVersion version) {
        String json = JSON.toJSONString(version);
        Log.i(TAG, "saveVersionSp: " + json);
        // Overwrites the previous value under SP_QZ_VERSION, so only the latest version set is
        // kept.
        SharedPreferencesUtils.get(context).edit().putString(SP_QZ_VERSION, json).apply();
    }
}

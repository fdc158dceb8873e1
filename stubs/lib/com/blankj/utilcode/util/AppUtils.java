// Stand-in for the unserved AndroidUtilCode 1.x: AppUtils.getAppVersionName(), getAppVersionName(String),
// getAppVersionCode() and getAppVersionCode(String).
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionName() {
        return getAppVersionName(Utils.context().getPackageName());
    }

    /** The version name of the given installed package, null when it is not installed. */
    public static String getAppVersionName(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? null : info.versionName;
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(Utils.context().getPackageName());
    }

    /** The version code of the given installed package, -1 when it is not installed. */
    public static int getAppVersionCode(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo info(String packageName) {
        try {
            return Utils.context().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

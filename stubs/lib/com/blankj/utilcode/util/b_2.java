// Stand-in for the unserved AndroidUtilCode 1.x: AppUtils.getAppVersionName() (a()),
// getAppVersionName(String) (a(String)), getAppVersionCode() (b()) and getAppVersionCode(String)
// (b(String)).
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class b_2 {
    private b_2() {
    }

    public static String a() {
        return a(m.context().getPackageName());
    }

    /** The version name of the given installed package, null when it is not installed. */
    public static String a(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? null : info.versionName;
    }

    public static int b() {
        return b(m.context().getPackageName());
    }

    /** The version code of the given installed package, -1 when it is not installed. */
    public static int b(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo info(String packageName) {
        try {
            return m.context().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

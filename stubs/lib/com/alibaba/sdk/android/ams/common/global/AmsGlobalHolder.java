// Stand-in for the unserved Aliyun mobile push SDK: keeps the app context given to
// PushServiceFactory.init and reads the app's manifest meta-data.
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AmsGlobalHolder {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** The manifest meta-data value under key, or null when it is missing or push was not set up. */
    public static String getAppMetaData(String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

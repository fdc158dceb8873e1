// Stand-in for the unserved AndroidUtilCode 1.x: SDCardUtils.isSDCardEnable() and getSDCardPath().
package com.blankj.utilcode.util;

import android.os.Environment;

public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage path with a trailing '/', or null when it is not mounted. */
    public static String getSDCardPath() {
        return isSDCardEnable() ? Environment.getExternalStorageDirectory().getPath() + "/" : null;
    }
}

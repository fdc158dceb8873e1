// Stand-in for the unserved AndroidUtilCode 1.x: SDCardUtils.isSDCardEnable() and getSDCardPath()
// (the latter as i.b(); i is the same helper under its obfuscated name).
package com.blankj.utilcode.util;

import android.os.Environment;

public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage path with a trailing '/', or null when it is not mounted. */
    static String path() {
        return isSDCardEnable() ? Environment.getExternalStorageDirectory().getPath() + "/" : null;
    }
}

// Stand-in for the unserved AndroidUtilCode 1.x: ScreenUtils.getScreenWidth() / getScreenHeight()
// (j is the same helper under its obfuscated name).
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    static int height() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return m.context().getResources().getDisplayMetrics();
    }
}

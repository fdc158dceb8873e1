// Stand-in for the unserved AndroidUtilCode 1.x: ScreenUtils.getScreenWidth() / getScreenHeight().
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
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return Utils.context().getResources().getDisplayMetrics();
    }
}

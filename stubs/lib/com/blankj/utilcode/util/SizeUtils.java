// Stand-in for the unserved AndroidUtilCode 1.x: SizeUtils.dp2px(float).
package com.blankj.utilcode.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.context().getResources().getDisplayMetrics().density + 0.5f);
    }
}

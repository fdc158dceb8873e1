// Stand-in for the unserved AndroidUtilCode 1.x: SizeUtils.dp2px(float) (k.a).
package com.blankj.utilcode.util;

public final class k {
    private k() {
    }

    public static int a(float dpValue) {
        return (int) (dpValue * m.context().getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for the unserved AndroidUtilCode 1.x: ScreenUtils under its obfuscated name
// (a = getScreenWidth, b = getScreenHeight).
package com.blankj.utilcode.util;

public final class j {
    private j() {
    }

    public static int a() {
        return ScreenUtils.getScreenWidth();
    }

    public static int b() {
        return ScreenUtils.height();
    }
}

// Stand-in for the unserved AndroidUtilCode 1.x: SDCardUtils under its obfuscated name
// (a = isSDCardEnable, b = getSDCardPath with a trailing '/').
package com.blankj.utilcode.util;

public final class i {
    private i() {
    }

    public static boolean a() {
        return SDCardUtils.isSDCardEnable();
    }

    public static String b() {
        return SDCardUtils.path();
    }
}

// Stand-in for the unserved AndroidUtilCode 1.x: NetworkUtils under its obfuscated name (a = isConnected).
package com.blankj.utilcode.util;

public final class h {
    private h() {
    }

    public static boolean a() {
        return NetworkUtils.a();
    }
}

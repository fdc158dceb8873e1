// Stand-in for the unserved AndroidUtilCode 1.x: ToastUtils under its obfuscated name: c = showShort,
// d = showLong, a(CharSequence, int) = show with the given duration; ToastUtils shows them.
package com.blankj.utilcode.util;

public final class l {
    private l() {
    }

    public static void a(CharSequence text, int duration) {
        ToastUtils.show(text, duration);
    }

    public static void c(CharSequence text) {
        ToastUtils.c(text);
    }

    public static void c(int resId) {
        ToastUtils.c(resId);
    }

    public static void d(CharSequence text) {
        ToastUtils.b(text);
    }
}

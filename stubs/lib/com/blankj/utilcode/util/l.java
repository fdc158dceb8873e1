// Stand-in for the unserved AndroidUtilCode 1.x: ToastUtils under its obfuscated name: c = showShort,
// d = showLong, a(String, Object...) = showShortSafe with format arguments; ToastUtils shows them.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class l {
    private l() {
    }

    public static void a(String format, Object... args) {
        ToastUtils.show(String.format(format, args), Toast.LENGTH_SHORT);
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

// Stand-in for the unserved AndroidUtilCode 1.x: ToastUtils under the callers' names: c = showShort,
// a = showShortSafe, b = showLongSafe (text or string id); l is the same helper under its
// obfuscated name. Every toast is shown on the main thread and replaces the previous one.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private ToastUtils() {
    }

    static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(m.context(), text, duration);
        toast.show();
    }

    static CharSequence text(int resId) {
        return m.context().getText(resId);
    }

    public static void a(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void a(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void b(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void b(int resId) {
        show(text(resId), Toast.LENGTH_LONG);
    }

    public static void c(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void c(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }
}

// Stand-in for the unserved AndroidUtilCode 1.x: ToastUtils.showShort, showLong, showShortSafe and
// showLongSafe (text or string id). Every toast is shown on the main thread and replaces the
// previous one.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Unlike the library, where only the Safe variants post to the main thread, every method here
 * posts when called off the main thread, including showShort and showLong.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private ToastUtils() {
    }

    private static void show(final CharSequence text, final int duration) {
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
        toast = Toast.makeText(Utils.context(), text, duration);
        toast.show();
    }

    private static CharSequence text(int resId) {
        return Utils.context().getText(resId);
    }

    public static void showShortSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongSafe(int resId) {
        show(text(resId), Toast.LENGTH_LONG);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }
}

package com.dalvotor.books.ui.widget;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps content clear of a display cutout (notch) on Android 9 and later.
 */
public class StatusBarHelper {

    public static boolean hasNotch(Activity activity) {
        // DisplayCutout exists only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Null while the decor view is not attached to a window, and then this reads as no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Pads the view's top by the cutout's safe inset.
     */
    public static void setNotchPadding(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || view == null) {
            return;
        }
        WindowInsets insets = view.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // Sets the top padding rather than adding to it, so calling again does not stack. The
            // other sides are kept.
            view.setPadding(view.getPaddingLeft(), cutout.getSafeInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}

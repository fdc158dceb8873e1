package com.dalvotor.books.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard.
 */
public class InputUtils {

    /**
     * Hides the keyboard of the view that has the focus in the activity, if any.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no keyboard to hide.
        if (view != null) {
            hideSoftInput(view, activity);
        }
    }

    public static void hideSoftInput(EditText editText, Context context) {
        // The cast selects the private View overload; without it this method would call itself.
        hideSoftInput((View) editText, context);
    }

    private static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token picks the window whose keyboard closes.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

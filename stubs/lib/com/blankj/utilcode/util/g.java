// Stand-in for the unserved AndroidUtilCode 1.x: KeyboardUtils under its obfuscated name;
// a(Activity) / b(View) = hideSoftInput, done by KeyboardUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;

public final class g {
    private g() {
    }

    public static void a(Activity activity) {
        KeyboardUtils.hide(activity);
    }

    public static void b(View view) {
        KeyboardUtils.b(view);
    }
}

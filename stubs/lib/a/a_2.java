// Stand-in for the unidentified status-bar helper a.a (called as a.a_2.b(Activity, int)): sets the
// colour of the activity's status bar.
package a;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class a_2 {
    private a_2() {
    }

    public static void b(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}

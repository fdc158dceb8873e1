// Stand-in for the unserved ToolsFinal library: DeviceUtils.getStatusBarHeight(Context).
package cn.finalteam.toolsfinal;

import android.content.Context;

public class DeviceUtils {
    /** Height of the status bar in pixels, from the framework's dimension; 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

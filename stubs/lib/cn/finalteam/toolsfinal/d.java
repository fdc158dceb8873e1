// Stand-in for the unserved ToolsFinal library: its device helper (obfuscated name d).
package cn.finalteam.toolsfinal;

import android.content.Context;

public class d {
    /** Height of the status bar in pixels, from the framework's dimension; 0 when it has none. */
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

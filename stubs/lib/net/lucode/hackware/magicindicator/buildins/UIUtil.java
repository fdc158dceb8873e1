// Stand-in for the unserved MagicIndicator: buildins.UIUtil.dip2px(Context, double)
// (b and b_2 are the same call under its obfuscated name).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}

// Stand-in for the unserved MagicIndicator: buildins.UIUtil under its obfuscated name
// (a = dip2px).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class b {
    private b() {
    }

    public static int a(Context context, double dpValue) {
        return UIUtil.dip2px(context, dpValue);
    }
}

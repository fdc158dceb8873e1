// Stand-in for the unserved MagicIndicator: ViewPagerHelper under its obfuscated name (a = bind).
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public final class c {
    private c() {
    }

    public static void a(MagicIndicator indicator, ViewPager pager) {
        ViewPagerHelper.bind(indicator, pager);
    }
}

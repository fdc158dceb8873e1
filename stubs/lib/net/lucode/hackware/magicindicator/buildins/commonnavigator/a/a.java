// Stand-in for the unserved MagicIndicator: abs.CommonNavigatorAdapter under its obfuscated
// name: a() = getCount, a(Context) = getIndicator, a(Context, int) = getTitleView,
// b() = notifyDataSetChanged.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class a extends CommonNavigatorAdapter {
    public abstract int a();

    public abstract c a(Context context);

    public abstract d a(Context context, int index);

    public void b() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int index) {
        return a(context, index);
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        return a(context);
    }
}

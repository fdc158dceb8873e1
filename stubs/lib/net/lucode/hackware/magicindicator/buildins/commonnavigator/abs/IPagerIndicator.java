// Stand-in for the unserved MagicIndicator: abs.IPagerIndicator, the mark drawn under the
// selected title; the navigator tells it which title view that is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onTitleSelected(View title);
}

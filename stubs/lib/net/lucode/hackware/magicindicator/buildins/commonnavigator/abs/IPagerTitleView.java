// Stand-in for the unserved MagicIndicator: abs.IPagerTitleView, one tab title; the
// navigator tells it whether it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelectionChanged(boolean selected);
}

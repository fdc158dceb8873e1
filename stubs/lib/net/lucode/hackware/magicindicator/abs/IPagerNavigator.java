// Stand-in for the unserved MagicIndicator: abs.IPagerNavigator, what a MagicIndicator shows;
// notifyDataSetChanged() rebuilds the tabs from the adapter.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void notifyDataSetChanged();
}

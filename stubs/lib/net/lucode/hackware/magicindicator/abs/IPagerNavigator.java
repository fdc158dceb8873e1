// Stand-in for the unserved MagicIndicator: abs.IPagerNavigator, what a MagicIndicator shows;
// c() rebuilds the tabs from the adapter (notifyDataSetChanged).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void c();
}

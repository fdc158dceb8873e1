// Stand-in for the unserved MagicIndicator: abs.CommonNavigatorAdapter, obfuscated a
// under its de-clashed name a_2 (same class as a).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public abstract class a_2 extends a {
}

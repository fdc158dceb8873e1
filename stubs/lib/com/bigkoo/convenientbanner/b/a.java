// Stand-in for the unserved ConvenientBanner 2.0.5: holder.CBViewHolderCreator (obfuscated a);
// a() = createHolder, one holder per banner page.
package com.bigkoo.convenientbanner.b;

public interface a<H extends b> {
    H a();
}

// Stand-in for the unserved ConvenientBanner 2.0.5: holder.CBViewHolderCreator; createHolder()
// makes one holder per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}

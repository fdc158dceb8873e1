// Stand-in for the unserved ConvenientBanner 2.0.5: holder.CBViewHolderCreator, obfuscated a under its
// de-clashed name a_2 (same interface as a).
package com.bigkoo.convenientbanner.b;

public interface a_2<H extends b> extends a<H> {
}

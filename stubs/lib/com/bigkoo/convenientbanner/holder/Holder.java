// Stand-in for the unserved ConvenientBanner 2.0.5: holder.Holder, the view of one banner page:
// createView makes it, UpdateUI shows item T at that position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

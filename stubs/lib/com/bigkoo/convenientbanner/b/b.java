// Stand-in for the unserved ConvenientBanner 2.0.5: holder.Holder (obfuscated b), the view of one
// banner page: a(Context) = createView, a(Context, int, T) = UpdateUI (shows item T at that position).
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}

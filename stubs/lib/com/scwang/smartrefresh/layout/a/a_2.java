// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.DefaultRefreshFooterCreater (obfuscated a);
// a(Context, h) = createRefreshFooter.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {
    d a(Context context, h layout);
}

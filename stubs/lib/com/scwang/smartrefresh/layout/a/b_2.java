// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.DefaultRefreshHeaderCreater (obfuscated b);
// a(Context, h) = createRefreshHeader.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {
    e a(Context context, h layout);
}

// Stand-in for the unserved SmartRefreshLayout 1.0.x: listener.OnLoadmoreListener (obfuscated a);
// a(h) = onLoadmore.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface a_2 {
    void a(h refreshLayout);
}

// Stand-in for the unserved SmartRefreshLayout 1.0.x: listener.OnRefreshListener (obfuscated c);
// a_(h) = onRefresh.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface c {
    void a_(h refreshLayout);
}

// Stand-in for the unserved SmartRefreshLayout 1.0.x: listener.OnRefreshListener under its real
// name (c.c is the obfuscated one; SmartRefreshLayout hands this one on to a c.c).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

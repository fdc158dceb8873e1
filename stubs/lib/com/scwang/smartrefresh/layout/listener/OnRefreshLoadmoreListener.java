// Stand-in for the unserved SmartRefreshLayout 1.0.x: listener.OnRefreshLoadmoreListener, both
// listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}

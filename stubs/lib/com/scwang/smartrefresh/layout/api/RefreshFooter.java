// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.RefreshFooter, the view shown below the
// content while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}

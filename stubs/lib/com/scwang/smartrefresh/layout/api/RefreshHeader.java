// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.RefreshHeader, the view shown above the
// content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

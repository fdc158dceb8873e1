// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.RefreshHeader (obfuscated e), the view shown
// above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.a;

public interface e {
}

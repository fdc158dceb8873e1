// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.RefreshLayout, the type handed to the
// listeners; setPrimaryColors = background, then text colour of the header and footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColors(int... colors);
}

// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.RefreshLayout under its obfuscated name;
// b(int...) = setPrimaryColors (background, then text colour of the header and footer).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface h extends RefreshLayout {
    h b(int... colors);
}

// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.RefreshLayout, the type handed to the
// listeners (a.h is the same interface under its obfuscated name).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

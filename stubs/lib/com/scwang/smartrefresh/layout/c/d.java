// Stand-in for the unserved SmartRefreshLayout 1.0.x: listener.OnRefreshLoadmoreListener (obfuscated d),
// both listeners in one.
package com.scwang.smartrefresh.layout.c;

public interface d extends c, a_2 {
}

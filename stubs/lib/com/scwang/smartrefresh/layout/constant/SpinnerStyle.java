// Stand-in for the unserved SmartRefreshLayout 1.0.x: constant.SpinnerStyle; Translate = the header and
// footer push the content aside (the only style this stand-in draws).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}

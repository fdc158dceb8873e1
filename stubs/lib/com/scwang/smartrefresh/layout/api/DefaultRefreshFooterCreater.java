// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.DefaultRefreshFooterCreater.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}

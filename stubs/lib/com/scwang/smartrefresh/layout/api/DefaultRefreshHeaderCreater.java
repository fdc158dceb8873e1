// Stand-in for the unserved SmartRefreshLayout 1.0.x: api.DefaultRefreshHeaderCreater.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}

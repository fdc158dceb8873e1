/*
 * Fills and clears the single pull-refresh recycler field of a BaseRecyclerFragment. The lookup by
 * id throws if the view is missing or has another type.
 */
package com.dalvotor.books.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshRecyclerView;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
  private BaseRecyclerFragment target;

  public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseRecyclerFragment target = this.target;
    // A second unbind throws here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
  }
}

/*
 * Finds the grid fragment's refresh layout, grid, empty view and empty-message text by id in the
 * inflated view and assigns them to its bound fields. findRequiredViewAsType fails when a view is
 * missing or has another type, so the layout must contain all four ids. unbind nulls the fields
 * again so the fragment does not keep the views.
 */
package com.dalvotor.books.module.book.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.NoScrollGridView;

public class BookGridListFragment_ViewBinding implements Unbinder {
  private BookGridListFragment target;

  public BookGridListFragment_ViewBinding(BookGridListFragment target, View source) {
    this.target = target;

    target.ptr = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptr'", SmartRefreshLayout.class);
    target.mGvBooks = Utils.findRequiredViewAsType(source, R.id.gv_datas, "field 'mGvBooks'", NoScrollGridView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    BookGridListFragment target = this.target;
    // Because target is nulled on the first call, a second unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.mGvBooks = null;
    target.mEmpty = null;
    target.mEmptyMessage = null;
  }
}

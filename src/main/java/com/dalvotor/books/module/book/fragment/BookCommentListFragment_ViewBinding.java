/*
 * Finds the fragment's pull-to-refresh layout, list, empty view and empty-message text by id in
 * the inflated view and assigns them to its bound fields. findRequiredViewAsType fails when a view
 * is missing or has another type, so the layout must contain all four ids. unbind nulls the fields
 * again so the fragment does not keep the views.
 */
package com.dalvotor.books.module.book.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BookCommentListFragment_ViewBinding implements Unbinder {
  private BookCommentListFragment target;

  public BookCommentListFragment_ViewBinding(BookCommentListFragment target, View source) {
    this.target = target;

    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    BookCommentListFragment target = this.target;
    // Because target is nulled on the first call, a second unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.mList = null;
    target.mEmpty = null;
    target.mEmptyMessage = null;
  }
}

/*
 * Binds a TabBookcase to its layout. The count text, pull-to-refresh frame, list, empty view and
 * status bar go into the target's fields. The save icon and the to-book button get click listeners
 * that forward to onClick and onToBook. unbind reverses this once and throws on a second call.
 */
package com.dalvotor.books.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabBookcase_ViewBinding implements Unbinder {
  private TabBookcase target;

  /**
   * Held only so unbind can clear the listener on iv_save; the target has no field for this view.
   */
  private View saveButton;

  private View toBookButton;

  public TabBookcase_ViewBinding(final TabBookcase target, View source) {
    this.target = target;

    View view;
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick is passed the clicked view as its argument, unlike a no-argument handler.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tobook, "method 'onToBook'");
    toBookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToBook(v);
      }
    });
  }

  @Override
  public void unbind() {
    TabBookcase target = this.target;
    // Reached when unbind runs again after target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCount = null;
    target.mPtr = null;
    target.mList = null;
    target.mEmpty = null;
    target.mStatusBar = null;

    // Listeners are cleared before the references are dropped, so neither view keeps the target
    // reachable through its listener.
    saveButton.setOnClickListener(null);
    saveButton = null;
    toBookButton.setOnClickListener(null);
    toBookButton = null;
  }
}

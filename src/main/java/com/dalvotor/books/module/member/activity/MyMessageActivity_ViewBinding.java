/*
 * Connects MyMessageActivity to its layout. The constructor finds each required view by id and
 * type, throwing if one is missing, and routes both bottom-bar buttons through debouncing
 * listeners to target.onClick. unbind nulls the activity's view fields, removes the two listeners
 * and throws if the bindings were already cleared.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyMessageActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MyMessageActivity target;

  /**
   * Button views kept so that unbind can detach their listeners.
   */
  private View prevView;
  private View nextView;

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    View view;
    // btn_prev backs btnSelectAll, so onClick treats this id as select-all.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_prev, "field 'btnSelectAll'", Button.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next backs btnDelete, so onClick treats this id as delete.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_next, "field 'btnDelete'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.mList = null;
    target.mEmpty = null;
    target.mEmptyMessage = null;
    target.tabs = null;
    target.btnSelectAll = null;
    target.btnDelete = null;

    // Detaching the listeners stops taps from reaching the released activity.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}

/*
 * Butter Knife binding for MyFavTalkListFragment. The constructor looks up the five views by id in
 * the given root and assigns them to the fragment's fields, and unbind nulls the fields again.
 */
package com.dalvotor.books.module.member.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyFavTalkListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MyFavTalkListFragment target;

  public MyFavTalkListFragment_ViewBinding(MyFavTalkListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up as an error here at bind time.
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.jiangjie_layout, "field 'btnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFavTalkListFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.mList = null;
    target.mEmpty = null;
    target.mEmptyMessage = null;
    target.btnLayout = null;
  }
}

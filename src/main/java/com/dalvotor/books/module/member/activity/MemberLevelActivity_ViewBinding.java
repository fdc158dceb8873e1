/*
 * Binds MemberLevelActivity's refresh layout and list view to the views with their ids in the
 * source tree, on top of the base class's bindings. unbind nulls both fields and then lets the
 * parent release its own.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MemberLevelActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MemberLevelActivity target;

  public MemberLevelActivity_ViewBinding(MemberLevelActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at bind time if its id is missing from the layout or the view has
    // the wrong type.
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.lvAddresses = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvAddresses'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    MemberLevelActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.lvAddresses = null;

    super.unbind();
  }
}

/*
 * Looks up MyReadyMemberLevelActivity's views by id once the parent constructor has run, and
 * stores them in the mPtr and lvAddresses fields. findRequiredViewAsType fails if a view is
 * missing or has another type. unbind nulls both fields before the parent's unbind, and a second
 * call throws because target is already null.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyReadyMemberLevelActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private MyReadyMemberLevelActivity target;

    public MyReadyMemberLevelActivity_ViewBinding(MyReadyMemberLevelActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.lvAddresses = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvAddresses'", LoadMoreListView.class);
    }

    @Override
    public void unbind() {
        MyReadyMemberLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.lvAddresses = null;

        super.unbind();
    }
}

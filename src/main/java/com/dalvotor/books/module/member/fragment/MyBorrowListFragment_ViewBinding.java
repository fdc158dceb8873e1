/*
 * Binds the borrow list fragment's four annotated view fields to views in its inflated layout, and
 * clears them on unbind. The constructor looks up each view by id and expected type; unbind nulls
 * every field once and throws if it is called again.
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

public class MyBorrowListFragment_ViewBinding implements Unbinder {
    private MyBorrowListFragment target;

    public MyBorrowListFragment_ViewBinding(MyBorrowListFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has an
        // unexpected type.
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mLvBooks = Utils.findRequiredViewAsType(source, R.id.lv_books, "field 'mLvBooks'", LoadMoreListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        MyBorrowListFragment target = this.target;
        // target is cleared before the fields, so this guard catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.mLvBooks = null;
        target.mEmpty = null;
        target.mEmptyMessage = null;
    }
}

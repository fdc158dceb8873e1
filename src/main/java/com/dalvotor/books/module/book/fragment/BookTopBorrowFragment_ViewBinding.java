/*
 * Looks up the three required views by id and type and assigns them to the fragment's fields;
 * unbind clears them and rejects a second call. No click listeners are set here.
 */
package com.dalvotor.books.module.book.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BookTopBorrowFragment_ViewBinding implements Unbinder {
    private BookTopBorrowFragment target;

    public BookTopBorrowFragment_ViewBinding(BookTopBorrowFragment target, View source) {
        this.target = target;

        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.gvTopBooks = Utils.findRequiredViewAsType(source, R.id.lv_books, "field 'gvTopBooks'", LoadMoreListView.class);
        // In this layout R.id.empty must be a TextView, or the lookup fails.
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        BookTopBorrowFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mPtr = null;
        target.gvTopBooks = null;
        target.mEmpty = null;
    }
}

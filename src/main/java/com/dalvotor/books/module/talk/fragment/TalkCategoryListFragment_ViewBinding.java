/*
 * Connects the category fragment's required views to its fields and sends debounced btn_empty taps
 * to its onClick. Unbind nulls those fields and detaches the listener, and a second unbind throws.
 * A layout missing any of these ids throws during construction.
 */
package com.dalvotor.books.module.talk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TalkCategoryListFragment_ViewBinding implements Unbinder {
    private TalkCategoryListFragment target;

    /**
     * Held so unbind can still reach the button after the fragment's btnEmpty field is cleared.
     */
    private View btnEmptyView;

    public TalkCategoryListFragment_ViewBinding(final TalkCategoryListFragment target, View source) {
        this.target = target;

        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
        View view;
        // Found untyped because one view serves both the field and the click listener; castView
        // then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'onClick'");
        target.btnEmpty = Utils.castView(view, R.id.btn_empty, "field 'btnEmpty'", Button.class);
        btnEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TalkCategoryListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.mList = null;
        target.mEmpty = null;
        target.mEmptyMessage = null;
        target.btnEmpty = null;

        // Detaching the listener releases its reference to the fragment.
        btnEmptyView.setOnClickListener(null);
        btnEmptyView = null;
    }
}

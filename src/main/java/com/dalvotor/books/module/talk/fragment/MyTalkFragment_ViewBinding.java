/*
 * Looks up the fragment's views in the inflated layout, assigns them to its fields, and sends
 * btn_empty clicks to onClick through a debouncing listener; unbind reverses all of this. Every
 * lookup is required, so a layout missing any of these ids throws during construction instead of
 * leaving a field null.
 */
package com.dalvotor.books.module.talk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyTalkFragment_ViewBinding implements Unbinder {
    private MyTalkFragment target;

    /**
     * Kept here so unbind can detach the click listener after the fragment's own btnEmpty field
     * has been nulled.
     */
    private View btnEmptyView;

    public MyTalkFragment_ViewBinding(final MyTalkFragment target, View source) {
        this.target = target;

        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
        View view;
        // Looked up untyped first because the same view is used both for the field and for the
        // click listener; castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'onClick'");
        target.btnEmpty = Utils.castView(view, R.id.btn_empty, "field 'btnEmpty'", Button.class);
        btnEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyTalkFragment target = this.target;
        // Rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.mList = null;
        target.mEmpty = null;
        target.mEmptyMessage = null;
        target.btnEmpty = null;
        target.btnSend = null;

        // Removing the listener drops its reference to the fragment.
        btnEmptyView.setOnClickListener(null);
        btnEmptyView = null;
    }
}

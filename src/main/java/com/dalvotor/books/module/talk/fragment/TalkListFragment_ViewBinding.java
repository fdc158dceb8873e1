/*
 * Binds TalkListFragment's four view fields by id and sends btn_send clicks to onSendClick through
 * a debouncing listener. Each lookup is "required", so a layout that lacks one of these ids fails
 * at bind time. unbind clears the fields and the click listener, and it works only once.
 */
package com.dalvotor.books.module.talk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TalkListFragment_ViewBinding implements Unbinder {
    private TalkListFragment target;

    public TalkListFragment_ViewBinding(TalkListFragment target, View source) {
        this.target = target;

        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
        (sendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onSendClick(clickedView);
            }

        });
    }

    @Override
    public void unbind() {
        TalkListFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.mList = null;
        target.mEmpty = null;
        target.mEmptyMessage = null;

        // Removing the listener stops the send button from keeping a reference to the fragment
        // after unbind.
        sendView.setOnClickListener(null);
        sendView = null;

    }

    /**
     * Kept only so unbind can detach the listener it set.
     */
    private View sendView;
}

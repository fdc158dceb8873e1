/*
 * Binds FeedbackActivity's content field and add button onto the activity, routes clicks to
 * onAddClick, and clears both in unbind.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class FeedbackActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private FeedbackActivity target;

    private View addButton;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        super(target, source);
        this.target = target;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        addButton = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // onAddClick once.
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws because the first clears target; the parent binding is unbound
        // last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etContent = null;
        addButton.setOnClickListener(null);
        addButton = null;

        super.unbind();
    }
}

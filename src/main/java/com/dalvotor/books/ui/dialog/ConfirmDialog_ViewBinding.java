/*
 * Connects ConfirmDialog to its inflated layout. It looks up each required view by id, stores it
 * in the dialog's fields, and sends the cancel and confirm button clicks to onBtnCancel and
 * onBtnConfirm. ButterKnife.bind in ConfirmDialog returns an instance of this class as the
 * Unbinder, and unbind later undoes every assignment.
 */
package com.dalvotor.books.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as cleared; unbind relies on this to reject a second call.
     */
    private ConfirmDialog target;

    /**
     * Kept so unbind can detach the click listeners after the dialog's fields have been nulled.
     */
    private View viewCancel;
    private View viewConfirm;

    public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type, and uses the quoted description in its error message.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.tips_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancel'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewCancel = view;
        // The debouncing listener drops a repeated click that arrives before the first has been
        // reset, so a quick double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnConfirm();
            }
        });
        // The two wrapper layouts are only stored, for ConfirmDialog to show or hide; they get no
        // click handling.
        target.lyCancel = Utils.findRequiredViewAsType(source, R.id.ly_cancel, "field 'lyCancel'", LinearLayout.class);
        target.lyConfirm = Utils.findRequiredViewAsType(source, R.id.ly_confirm, "field 'lyConfirm'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmDialog target = this.target;
        // Prevents a second unbind from clearing the fields and listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvMessage = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.lyCancel = null;
        target.lyConfirm = null;

        // Removing the listeners ensures the buttons no longer hold a reference to the dialog
        // through the anonymous callbacks.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}

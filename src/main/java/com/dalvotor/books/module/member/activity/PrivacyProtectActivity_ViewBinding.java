/*
 * Binds PrivacyProtectActivity's optPrivacy switch from the layout by id, failing when the view is
 * missing or not a SwitchView. unbind clears that field and then the parent's bindings. Calling it
 * twice throws IllegalStateException because target is nulled on the first call.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;

import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class PrivacyProtectActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private PrivacyProtectActivity target;

    public PrivacyProtectActivity_ViewBinding(PrivacyProtectActivity target, View source) {
        super(target, source);

        this.target = target;

        target.optPrivacy = Utils.findRequiredViewAsType(source, R.id.opt_privacy, "field 'optPrivacy'", SwitchView.class);
    }

    @Override
    public void unbind() {
        PrivacyProtectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optPrivacy = null;

        super.unbind();
    }
}

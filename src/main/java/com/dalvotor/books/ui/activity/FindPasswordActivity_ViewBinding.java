/*
 * Links FindPasswordActivity's annotated fields to views found under the given root and routes the
 * two buttons' clicks to onBtnRegister and onSendCode through debouncing listeners. unbind undoes
 * this in reverse: it clears the fields, detaches both listeners, then lets the parent clear its
 * own bindings. A second unbind throws.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class FindPasswordActivity_ViewBinding extends TitleBaseActivity_ViewBinding{
    private FindPasswordActivity target;

    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);

        View view;
        // findRequiredView fails if the id is missing from the layout. The description string
        // names both the field and the method, for that error message.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegister'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        // The button view is kept in a field so that unbind can still detach its listener after
        // the target's fields are nulled.
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnRegister();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendCode' and method 'onSendCode'");
        target.btnSendCode = Utils.castView(view, R.id.btn_sendcode, "field 'btnSendCode'", Button.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onSendCode(v);
            }
        });
    }

    /**
     * this.target is cleared first, so a repeated call fails the null check. Removing the
     * listeners stops a later click from calling into an activity whose fields are already null.
     */
    @Override public void unbind() {
        FindPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.etPassword2 = null;
        target.etCode = null;
        target.btnRegister = null;
        target.btnSendCode = null;

        registerView.setOnClickListener(null);
        registerView = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        super.unbind();
    }

    private View registerView;
    private View sendCodeView;
}

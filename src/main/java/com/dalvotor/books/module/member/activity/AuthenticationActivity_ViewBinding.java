/*
 * Binds AuthenticationActivity to its layout after the base binding has bound its own views. The
 * constructor fills the two inputs and the countdown button, then attaches debounced click
 * listeners that call btnGetCode and btnAuth. unbind reverses this: it clears the fields and
 * listeners, then delegates to the base unbind.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.CountDownButton;

public class AuthenticationActivity_ViewBinding extends
		TitleBaseActivity_ViewBinding {
	private AuthenticationActivity target;

	/**
	 * These are kept so unbind can detach the listeners. The auth button has no field on the
	 * activity, so authView is the only reference to it here.
	 */
	private View getCodeView;
	private View authView;

	public AuthenticationActivity_ViewBinding(
			final AuthenticationActivity target, View source) {
		super(target, source);
		this.target = target;

		target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
		target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
		View view;
		// One lookup serves both the field and the click handler. castView then requires the view
		// to be a CountDownButton.
		view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'btnGetCode'");
		target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", CountDownButton.class);
		getCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnGetCode();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_auth, "method 'btnAuth'");
		authView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnAuth();
			}
		});
	}

	@Override
	public void unbind() {
		AuthenticationActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtPhone = null;
		target.mEtCode = null;
		target.mBtnGetCode = null;

		getCodeView.setOnClickListener(null);
		getCodeView = null;
		authView.setOnClickListener(null);
		authView = null;

		// The base unbind runs last, after this class has cleared its own fields.
		super.unbind();
	}
}

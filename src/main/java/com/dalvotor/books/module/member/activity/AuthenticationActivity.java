/*
 * Screen for checking a phone number with a verification code. The layout supplies phone and code
 * inputs, a countdown button for requesting a code, and an authenticate button. Both click
 * handlers validate the trimmed inputs first and stop with a short toast when one is empty. When
 * validation passes and UserPrefs holds a member, they show the loading indicator.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.CountDownButton;

public class AuthenticationActivity extends TitleBaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_authentication;
	}

	// ==================widget with @BindView start to here...

	@BindView(R.id.et_phone)
	EditText mEtPhone;

	@BindView(R.id.et_code)
	EditText mEtCode;

	@BindView(R.id.btn_get_code)
	CountDownButton mBtnGetCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.authenticate_account);
		initToolbar();
	}

	@OnClick(R.id.btn_get_code)
	public void btnGetCode() {
		String phone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showShort("请填写手机号码");
			return;
		}

		UserPrefs.getInstance().getToken();
		UserPrefs.getInstance().getDeviceId();
		if (UserPrefs.getInstance().getMember() != null) {
			showLoading();
		}
	}

	@OnClick(R.id.btn_auth)
	public void btnAuth() {
		String phone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showShort("请填写手机号码");
			return;
		}

		// The phone is checked before the code, so when both are empty only the phone prompt
		// appears.
		String code = mEtCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showShort("请填写验证码");
			return;
		}

		UserPrefs.getInstance().getToken();
		UserPrefs.getInstance().getDeviceId();
		if (UserPrefs.getInstance().getMember() != null) {
			showLoading();
		}
	}
}

/*
 * Offers a choice between registering and logging in. Its two buttons open RegisterActivity or
 * LoginActivity through launchActivity, and the title view is bound for the TitleBaseActivity
 * layout.
 */
package com.dalvotor.books.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;

public class NoMemberLoginActivity extends TitleBaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_register)
  Button btnRegister;
  @BindView(R.id.btn_login)
  Button btnLogin;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_nomemberlogin;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  /**
   * Routes both bound buttons by view id; no other id reaches this method.
   */
  @OnClick({R.id.btn_register, R.id.btn_login})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_register:
        launchActivity(RegisterActivity.class);
        break;
      case R.id.btn_login:
        launchActivity(LoginActivity.class);
        break;
    }
  }
}

/*
 * Connects RegisterActivity to its layout. The constructor looks up each required view by id,
 * assigns the activity's annotated fields and attaches click listeners that forward to the
 * activity's handler methods. Each clickable view is also kept in a private field so that unbind
 * can detach its listener. unbind nulls the activity's view fields and the stored views and may
 * run only once; a second call throws IllegalStateException.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These views are held only so that unbind can remove their listeners. tv_xieyi has no matching
   * activity field, so viewXieyi is the only reference to it here.
   */
  private View viewChkXieyi;

  private View viewLogin;

  private View viewRegister;

  private View viewSendCode;

  private View viewXieyi;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type. A layout change therefore fails at bind time rather
    // than as a later null.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chkxieyi, "field 'tvCheckXieyi' and method 'onBtnChkXieyi'");
    target.tvCheckXieyi = Utils.castView(view, R.id.tv_chkxieyi, "field 'tvCheckXieyi'", TextView.class);
    viewChkXieyi = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnChkXieyi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendCode' and method 'onSendCode'");
    target.btnSendCode = Utils.castView(view, R.id.btn_sendcode, "field 'btnSendCode'", Button.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCode(v);
      }
    });
    // Only a click handler is bound for tv_xieyi; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onBtnXieyi'");
    viewXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnXieyi(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.etCode = null;
    target.tvCheckXieyi = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnSendCode = null;

    // Each anonymous listener holds the activity through target, so leaving the listeners attached
    // would keep the activity reachable from its views.
    viewChkXieyi.setOnClickListener(null);
    viewChkXieyi = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewXieyi.setOnClickListener(null);
    viewXieyi = null;
  }
}

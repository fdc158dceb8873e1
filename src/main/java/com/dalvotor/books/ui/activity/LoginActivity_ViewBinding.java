/*
 * Connects the login layout to LoginActivity by storing the two text fields and two buttons in the
 * activity's fields. It also puts a debounced click listener on seven views, each forwarding to
 * one activity method. The WeChat label and the WeChat icon both call wxLogin, and only onSendCode
 * and toRegister receive the clicked view. Each clicked view is kept in a field so that unbind can
 * remove its listener after clearing the activity's fields, and unbind throws when the bindings
 * were already cleared.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These seven view fields exist only so unbind can detach the listeners. btnLogin and
   * btnSendCode are also held by the activity, but their listeners are removed through these
   * copies.
   */
  private View btnLoginView;

  private View btnSendCodeView;

  private View findPasswordView;

  private View finishView;

  private View registerView;

  private View wxLoginView;

  private View wxIconView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the described field, if the layout lacks this view or it has another type, so
    // a layout mismatch shows up at bind time.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not call onBtnLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendCode' and method 'onSendCode'");
    target.btnSendCode = Utils.castView(view, R.id.btn_sendcode, "field 'btnSendCode'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCode(p0);
      }
    });
    // This view and the next four are bound for clicks only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_password, "method 'onFindPassword'");
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onFinishClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'toRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_wx, "method 'wxLogin'");
    wxIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail the check above.
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnSendCode = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    wxIconView.setOnClickListener(null);
    wxIconView = null;
  }
}

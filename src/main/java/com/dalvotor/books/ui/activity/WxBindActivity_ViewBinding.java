/*
 * Connects WxBindActivity's two text fields, its agreement toggle and its three buttons to their
 * views, and routes clicks on five views to the activity's handlers. Each clickable view is also
 * kept in its own field here, so unbind can remove its listener after the activity's fields are
 * nulled. tv_xieyi has no activity field, only a listener. The superclass binds the toolbar and
 * title first and unbinds them last.
 */
package com.dalvotor.books.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class WxBindActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private WxBindActivity target;

  private View tvCheckXieyiView;
  private View btnLoginView;
  private View btnRegisterView;
  private View btnSendCodeView;
  private View xieyiView;

  @UiThread
  public WxBindActivity_ViewBinding(final WxBindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // layout missing any of these ids fails at construction.
    view = Utils.findRequiredView(source, R.id.tv_chkxieyi, "field 'tvCheckXieyi' and method 'onBtnChkXieyi'");
    // castView checks the view's class; a view that is not a TextView makes binding throw, naming
    // field tvCheckXieyi.
    target.tvCheckXieyi = Utils.castView(view, R.id.tv_chkxieyi, "field 'tvCheckXieyi'", TextView.class);
    tvCheckXieyiView = view;
    // With debouncing, two taps that arrive before the first is handled toggle the agreement only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnChkXieyi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendCode' and method 'onSendCode'");
    target.btnSendCode = Utils.castView(view, R.id.btn_sendcode, "field 'btnSendCode'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCode(v);
      }
    });
    // Only a click method is bound here, so the view is held only in xieyiView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onBtnXieyi'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnXieyi(v);
      }
    });
  }

  @Override
  public void unbind() {
    WxBindActivity target = this.target;
    // A second unbind sees the nulled target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etCode = null;
    target.tvCheckXieyi = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnSendCode = null;

    // Removing each listener ends the reference the anonymous listener holds back to the activity
    // through the captured target.
    tvCheckXieyiView.setOnClickListener(null);
    tvCheckXieyiView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;

    super.unbind();
  }
}

/*
 * Binds WxPasswordActivity's two password fields and forwards debounced clicks on btn_register to
 * onBtnRegister. That button has no activity field, so registerView alone keeps it for unbind. The
 * base toolbar and title binding runs first through super and is released last.
 */
package com.dalvotor.books.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class WxPasswordActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private WxPasswordActivity target;

  private View registerView;

  @UiThread
  public WxPasswordActivity_ViewBinding(final WxPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    View view;
    // Throws at binding time if btn_register is missing from the layout, with the method name in
    // the message.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onBtnRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRegister();
      }
    });
  }

  @Override
  public void unbind() {
    WxPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPassword2 = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    registerView.setOnClickListener(null);
    registerView = null;

    super.unbind();
  }
}

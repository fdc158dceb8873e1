/*
 * Connects ChangePwdActivity's three password fields from the given root and sends clicks on the
 * apply button to its no-argument onClick through a debouncing listener; every lookup is required
 * and throws if the view is missing. unbind clears the fields and the listener, can run only once
 * and then calls the parent's unbind.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class ChangePwdActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private ChangePwdActivity target;

  private View viewBtnApply;

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", EditText.class);
    target.etPwdNewRepeat = Utils.findRequiredViewAsType(source, R.id.et_pwd_new_repeat, "field 'etPwdNewRepeat'", EditText.class);
    // The apply button gets no field, only a click handler, so it is kept here just so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdOld = null;
    target.etPwdNew = null;
    target.etPwdNewRepeat = null;

    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;

    super.unbind();
  }
}

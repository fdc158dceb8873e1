/*
 * Binds YajinActivity's two text views and three input fields, and routes clicks on the register
 * button to onRegister. The base TitleBaseActivity bindings are made first by the super
 * constructor and released last by super.unbind, so the toolbar bindings outlive this class's own.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class YajinActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private YajinActivity target;

  private View viewRegister;

  public YajinActivity_ViewBinding(final YajinActivity target, View source) {
    // The parent binds its views from the same source before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its type in one step; it throws if the id
    // is missing or the type differs.
    target.tvYajin = Utils.findRequiredViewAsType(source, R.id.tv_yajin, "field 'tvYajin'", TextView.class);
    target.tvYajinDes = Utils.findRequiredViewAsType(source, R.id.tv_yajin_des, "field 'tvYajinDes'", TextView.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bankName, "field 'etBankName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The button has no activity field, so its view is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegister(v);
      }
    });
  }

  @Override
  public void unbind() {
    YajinActivity target = this.target;
    // A second unbind throws before either this class or the parent releases anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYajin = null;
    target.tvYajinDes = null;
    target.etBankAccount = null;
    target.etBankName = null;
    target.etName = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;

    // The parent's bindings are cleared after this class has released its own fields and listener.
    super.unbind();
  }
}

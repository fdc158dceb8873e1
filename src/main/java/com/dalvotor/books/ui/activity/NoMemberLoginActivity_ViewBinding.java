/*
 * Binds NoMemberLoginActivity's title and two buttons on top of the TitleBaseActivity bindings,
 * and sends both button clicks to onViewClicked. unbind clears this class's fields and listeners,
 * then lets the parent clear its own.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class NoMemberLoginActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private NoMemberLoginActivity target;

  private View registerView;

  private View loginView;

  public NoMemberLoginActivity_ViewBinding(final NoMemberLoginActivity target, View source) {
    // The parent binds its own fields from the same source before these.
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoMemberLoginActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnRegister = null;
    target.btnLogin = null;

    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Called last, after this class has released its own fields and listeners.
    super.unbind();
  }
}

/*
 * Finds VipNoticeActivity's text view and upgrade button, and routes clicks on the button to
 * onShengji. The superclass binds the toolbar and title first. unbind releases this class's
 * fields, detaches the listener, and only then clears the base fields.
 */
package com.dalvotor.books.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class VipNoticeActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private VipNoticeActivity target;

  private View btnShengjiView;

  @UiThread
  public VipNoticeActivity_ViewBinding(final VipNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvVipNotice = Utils.findRequiredViewAsType(source, R.id.tv_vipnotice, "field 'tvVipNotice'", TextView.class);
    View view;
    // The button is looked up once and kept both as the activity field and in btnShengjiView, so
    // unbind can still detach its listener after the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.btn_shengji, "field 'btnShengji' and method 'onShengji'");
    target.btnShengji = Utils.castView(view, R.id.btn_shengji, "field 'btnShengji'", Button.class);
    btnShengjiView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one is
    // handled, so a double tap launches MemberLevelActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShengji(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipNotice = null;
    target.btnShengji = null;

    btnShengjiView.setOnClickListener(null);
    btnShengjiView = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}

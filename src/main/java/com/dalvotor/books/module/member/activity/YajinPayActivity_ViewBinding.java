/*
 * Connects YajinPayActivity's four view fields and its pay button to the inflated layout, on top
 * of the base title bindings. The constructor finds each required view by id and routes pay-button
 * clicks through a debouncing listener to onPay. unbind clears those fields, detaches the listener
 * and then unbinds the base.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class YajinPayActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private YajinPayActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View payButton;

  public YajinPayActivity_ViewBinding(final YajinPayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhuiinfo, "field 'tvYouhui'", TextView.class);
    payButton = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    payButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
  }

  @Override
  public void unbind() {
    YajinPayActivity target = this.target;
    // A second unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvYouhui = null;

    payButton.setOnClickListener(null);
    payButton = null;

    super.unbind();
  }
}

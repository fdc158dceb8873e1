/*
 * Binds the layout's views to the detail screen's fields and routes the two button clicks to their
 * handler methods, using Butter Knife's generated-binding pattern. The constructor does all
 * lookups, and unbind undoes them in one pass.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

/**
 * Extends the title screen's binding so that the inherited views are bound and unbound by the
 * superclass.
 */
public class MemberLevelDetailActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MemberLevelDetailActivity target;

  /**
   * The raw button views are kept so that unbind can detach their click listeners.
   */
  private View yanzhengView;
  private View payView;

  /**
   * Every lookup is required. A missing id or a view of the wrong type makes the finder report the
   * field named in the description string, and binding stops there.
   */
  public MemberLevelDetailActivity_ViewBinding(final MemberLevelDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDdPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvDdPrice'", TextView.class);
    target.tvDdPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvDdPrice1'", TextView.class);
    target.tvJyPrice = Utils.findRequiredViewAsType(source, R.id.tv_jyprice, "field 'tvJyPrice'", TextView.class);
    target.tvJyPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_jyprice1, "field 'tvJyPrice1'", TextView.class);
    target.tvYjPrice = Utils.findRequiredViewAsType(source, R.id.tv_yjprice, "field 'tvYjPrice'", TextView.class);
    target.tvYjPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_yjprice1, "field 'tvYjPrice1'", TextView.class);
    target.tvYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'", TextView.class);
    target.lyYouhui = Utils.findRequiredViewAsType(source, R.id.ly_youhui, "field 'lyYouhui'", LinearLayout.class);
    target.tvYouhuiinfo = Utils.findRequiredViewAsType(source, R.id.tv_youhuiinfo, "field 'tvYouhuiinfo'", TextView.class);
    target.lyCode = Utils.findRequiredViewAsType(source, R.id.ly_code, "field 'lyCode'", LinearLayout.class);
    target.lyYajin = Utils.findRequiredViewAsType(source, R.id.ly_jajin, "field 'lyYajin'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves two purposes, the btnYanzheng field and the onYanzheng click, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.btn_yanzheng, "field 'btnYanzheng' and method 'onYanzheng'");
    target.btnYanzheng = Utils.castView(view, R.id.btn_yanzheng, "field 'btnYanzheng'", Button.class);
    yanzhengView = view;
    // A debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // does not send two verify or pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYanzheng(v);
      }
    });
    target.tvYingfu = Utils.findRequiredViewAsType(source, R.id.tv_yingfu, "field 'tvYingfu'", TextView.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_cardprice, "field 'tvCardPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPay'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberLevelDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDdPrice = null;
    target.tvDdPrice1 = null;
    target.tvJyPrice = null;
    target.tvJyPrice1 = null;
    target.tvYjPrice = null;
    target.tvYjPrice1 = null;
    target.tvYouxiaoqi = null;
    target.lyYouhui = null;
    target.tvYouhuiinfo = null;
    target.lyCode = null;
    target.lyYajin = null;
    target.etCode = null;
    target.btnYanzheng = null;
    target.tvYingfu = null;
    target.tvCardPrice = null;
    target.tvTotalPrice = null;
    target.btnPay = null;

    // Listeners are removed after the fields are cleared. The local copies of the button views
    // keep this possible.
    yanzhengView.setOnClickListener(null);
    yanzhengView = null;
    payView.setOnClickListener(null);
    payView = null;

    // The superclass clears its own bindings last.
    super.unbind();
  }
}

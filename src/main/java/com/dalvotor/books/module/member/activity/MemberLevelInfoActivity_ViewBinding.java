/*
 * Wires MemberLevelInfoActivity to its layout: it looks up the web view and the buy button and
 * routes debounced buy clicks to onBuy. unbind later clears both fields and the click listener.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class MemberLevelInfoActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MemberLevelInfoActivity target;

  private View viewBuy;

  public MemberLevelInfoActivity_ViewBinding(final MemberLevelInfoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.h5, "field 'webView'", WebView.class);
    // One lookup serves both the btnBuy field and the click listener. viewBuy keeps the view so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'btnBuy' and method 'onBuy'");
    target.btnBuy = Utils.castView(view, R.id.tv_buy, "field 'btnBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberLevelInfoActivity target = this.target;
    // unbind may run only once. The cleared target marks a second call and triggers the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnBuy = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;

    super.unbind();
  }
}

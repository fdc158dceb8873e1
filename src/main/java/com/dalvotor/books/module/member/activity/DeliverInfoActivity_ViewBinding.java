/*
 * Binds DeliverInfoActivity's annotated fields to views found by id in the source view tree, and
 * sends clicks on the buy view to onBuy. The parent binding handles the base class's own views.
 * unbind clears every field this class set, removes the click listener, and then lets the parent
 * release its part.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class DeliverInfoActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private DeliverInfoActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's field has been nulled.
   */
  private View viewBuy;

  public DeliverInfoActivity_ViewBinding(final DeliverInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.h5, "field 'webView'", WebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.ly_bar, "field 'bar'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler. A required lookup fails at bind time
    // if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'btnBuy' and method 'onBuy'");
    target.btnBuy = Utils.castView(view, R.id.tv_buy, "field 'btnBuy'", TextView.class);
    viewBuy = view;
    // The debouncing listener drops a second click that arrives right after one has been handled,
    // so onBuy is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeliverInfoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bar = null;
    target.btnBuy = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;

    // The parent is released last, after this class's own fields.
    super.unbind();
  }
}

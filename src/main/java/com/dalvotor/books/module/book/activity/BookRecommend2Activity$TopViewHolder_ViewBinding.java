/*
 * Binds the header holder's title and two buttons from a source view and sends clicks on both
 * buttons through a DebouncingOnClickListener to the holder's single onClick, which tells them
 * apart by view id. The button views are kept in fields so that unbind can detach their listeners
 * after the holder's fields are cleared.
 */
package com.dalvotor.books.module.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookRecommend2Activity$TopViewHolder_ViewBinding implements Unbinder {
  private BookRecommend2Activity.TopViewHolder target;

  /**
   * Kept so that unbind can still reach the button and remove its listener after target.btnTest
   * has been set to null.
   */
  private View btnTestView;

  private View btnReloadView;

  public BookRecommend2Activity$TopViewHolder_ViewBinding(
      final BookRecommend2Activity.TopViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onClick'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    btnTestView = view;
    // Both buttons share one handler, and the debouncing wrapper drops rapid repeat taps before
    // they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookRecommend2Activity.TopViewHolder target = this.target;
    // Clearing target first means unbind works once, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnTest = null;
    target.btnReload = null;

    btnTestView.setOnClickListener(null);
    btnTestView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}

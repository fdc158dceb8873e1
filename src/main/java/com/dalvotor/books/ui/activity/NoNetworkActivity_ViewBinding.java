/*
 * Binds NoNetworkActivity's title and message views and wires the cancel and confirm buttons to
 * btnCancel and btnConfirm. unbind clears the fields and listeners and may run only once.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class NoNetworkActivity_ViewBinding implements Unbinder {
  private NoNetworkActivity target;

  private View cancelView;

  private View confirmView;

  public NoNetworkActivity_ViewBinding(final NoNetworkActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    // Both buttons use debouncing listeners, so a quick double tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btnCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    NoNetworkActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;

    // Removing the listeners leaves the buttons holding no reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

/*
 * Binds a TitleBaseActivity's toolbar and top title views from a root view, and unbind clears them
 * again. Subclass bindings call this constructor first through super and call super.unbind last,
 * so these two fields are set before their own fields and cleared after them.
 */
package com.dalvotor.books.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class TitleBaseActivity_ViewBinding implements Unbinder {
  private TitleBaseActivity target;

  @UiThread
  public TitleBaseActivity_ViewBinding(TitleBaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleBaseActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
  }
}

/*
 * Wires the H5 browser screen's views into its activity, on top of the title-bar bindings that the
 * superclass sets up. The constructor looks up the close button, refresh layout, progress bar and
 * web view in the source view, stores them in the activity's fields, and routes close-button
 * clicks to the activity's onClick. unbind clears those fields and the listener, then lets the
 * superclass clear its own bindings. Calling unbind a second time throws.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvotor.books.R;

public class H5BrowserActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private H5BrowserActivity target;

  /**
   * Kept only so unbind can detach the click listener from the close button.
   */
  private View btnCloseView;

  public H5BrowserActivity_ViewBinding(H5BrowserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.webBrowser = Utils.findRequiredViewAsType(source, R.id.h5, "field 'webBrowser'", WebView.class);
  }

  @Override
  public void unbind() {
    H5BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.ptr = null;
    target.progressBar = null;
    target.webBrowser = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    super.unbind();
  }
}

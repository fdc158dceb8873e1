/*
 * Binds the image browser's pager, page indicator and download label from the source view to the
 * activity's fields. None of them gets a listener here, so unbind only clears the three fields,
 * and it throws if called again after the first unbind.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.ImageViewPager;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
  private ImageBrowserActivity target;

  public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
    this.target = target;

    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'imageViewPager'", ImageViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second call fail the check above.
    this.target = null;

    target.imageViewPager = null;
    target.indicator = null;
    target.tvDownload = null;
  }
}

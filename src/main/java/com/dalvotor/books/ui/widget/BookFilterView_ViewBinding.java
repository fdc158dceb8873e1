/*
 * ButterKnife binding for BookFilterView. The constructor finds the title TextView and the
 * FlowLayout in source and assigns them to the target, failing if either is missing or has another
 * type. unbind nulls both fields.
 */
package com.dalvotor.books.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookFilterView_ViewBinding implements Unbinder {
  private BookFilterView target;

  public BookFilterView_ViewBinding(BookFilterView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flItems = Utils.findRequiredViewAsType(source, R.id.div_items, "field 'flItems'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    BookFilterView target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flItems = null;
  }
}

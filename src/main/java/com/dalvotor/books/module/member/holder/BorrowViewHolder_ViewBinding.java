/*
 * Connects a BorrowViewHolder's three TextView fields to the views found by id under a source
 * view, and unbind later nulls those fields; each binding can be unbound once, since a second call
 * throws.
 */
package com.dalvotor.books.module.member.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BorrowViewHolder_ViewBinding implements Unbinder {
  private BorrowViewHolder target;

  public BorrowViewHolder_ViewBinding(BorrowViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BorrowViewHolder target = this.target;
    // Copying target to a local and clearing the field first makes a second unbind fail with
    // IllegalStateException instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvNum = null;
    target.tvTime = null;
  }
}

/*
 * Looks up the four TextViews of a MemberInfoHolder row by id and assigns them to the holder's
 * fields; each lookup is required, so a layout missing any of these ids makes construction throw.
 * unbind releases the holder and nulls the fields.
 */
package com.dalvotor.books.module.member.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class MemberInfoHolder_ViewBinding implements Unbinder {
  private MemberInfoHolder target;

  public MemberInfoHolder_ViewBinding(MemberInfoHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberInfoHolder target = this.target;
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.price = null;
    target.time = null;
  }
}

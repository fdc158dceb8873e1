/*
 * Links a membership-level row holder's seven fields (title, description, two price labels, join
 * button and two icons) to views found by id in the row, and releases them in unbind. Every lookup
 * is required and type-checked, so a row layout missing any of these ids fails at bind time.
 * unbind can run only once: the first call clears target, and a second one throws.
 */
package com.dalvotor.books.module.member.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class MemberLevelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberLevelAdapter.ViewHolder target;

  public MemberLevelAdapter$ViewHolder_ViewBinding(MemberLevelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'price2'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // rightIcon is read from the id icon2.
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'rightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberLevelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.price = null;
    target.price2 = null;
    target.btnJoin = null;
    target.icon = null;
    target.rightIcon = null;
  }
}

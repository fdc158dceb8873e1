/*
 * Fills an address row holder's title, set-default and delete-button fields from its view by id,
 * and clears them in unbind, which throws if called a second time.
 */
package com.dalvotor.books.module.member.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here rather than
    // later in the adapter.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'title'", TextView.class);
    target.btnSetDefault = Utils.findRequiredViewAsType(source, R.id.btn_set_default, "field 'btnSetDefault'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnSetDefault = null;
    target.btnDelete = null;
  }
}

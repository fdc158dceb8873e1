/*
 * Binds the address TextView and select Button of a MyAddressSelectViewHolder by id and routes
 * clicks on the button to onSelect through a DebouncingOnClickListener. The button is kept in
 * viewSelect so unbind can remove that listener after nulling the holder's fields.
 */
package com.dalvotor.books.module.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class MyAddressSelectViewHolder_ViewBinding implements Unbinder {
  private MyAddressSelectViewHolder target;

  private View viewSelect;

  public MyAddressSelectViewHolder_ViewBinding(final MyAddressSelectViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'title'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the same view is cast to Button
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onSelect'");
    target.btnSelect = Utils.castView(view, R.id.btn_select, "field 'btnSelect'", Button.class);
    viewSelect = view;
    // DebouncingOnClickListener disables clicks until a re-enable it posts to the main thread has
    // run, so a second tap in that window posts no extra event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelect(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnSelect = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    viewSelect.setOnClickListener(null);
    viewSelect = null;
  }
}

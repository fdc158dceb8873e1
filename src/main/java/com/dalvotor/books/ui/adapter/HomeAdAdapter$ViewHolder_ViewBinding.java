/*
 * Binds and releases the two views of a HomeAdAdapter.ViewHolder. The constructor finds the icon
 * and the item layout by id in the row view, and each lookup fails if the view is missing or has
 * another type. Unbind clears both fields, and a second unbind throws.
 */
package com.dalvotor.books.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class HomeAdAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeAdAdapter.ViewHolder target;

  public HomeAdAdapter$ViewHolder_ViewBinding(HomeAdAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAdAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.icon = null;
    target.layout = null;
  }
}

/*
 * Binds TabBooks to its layout. The toolbar, indicator, pager and status-bar views are looked up
 * by id and cast into the target's fields. The tab_books string array is read from the source
 * view's resources. No click listeners are set, so unbind only clears fields.
 */
package com.dalvotor.books.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabBooks_ViewBinding implements Unbinder {
  private TabBooks target;

  public TabBooks_ViewBinding(TabBooks target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.div_header, "field 'mToolbar'", Toolbar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // mCircles holds resource strings rather than a view, and unbind leaves it in place.
    target.mCircles = source.getContext().getResources().getStringArray(R.array.tab_books);
  }

  @Override
  public void unbind() {
    TabBooks target = this.target;
    // Reached on a second unbind, after the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIndicator = null;
    target.mPager = null;
    target.mStatusBar = null;
  }
}

/*
 * Binds MyBorrowListActivity's indicator, pager and four count badges from the source view, and
 * loads the tab title array from resources into mCircles. unbind clears the view fields once, then
 * defers to the superclass. mCircles is left in place because it is a plain String array, not a
 * view.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyBorrowListActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MyBorrowListActivity target;

  public MyBorrowListActivity_ViewBinding(MyBorrowListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1'", TextView.class);
    target.mCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2'", TextView.class);
    target.mCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3'", TextView.class);
    target.mCount4 = Utils.findRequiredViewAsType(source, R.id.tv_count_4, "field 'mCount4'", TextView.class);
    // The array is resolved through the source view's context, so it follows that context's
    // resources, such as its locale.
    Context context = source.getContext();
    target.mCircles = context.getResources().getStringArray(R.array.tab_myborrowlist);
  }

  @Override
  public void unbind() {
    MyBorrowListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;
    target.mCount1 = null;
    target.mCount2 = null;
    target.mCount3 = null;
    target.mCount4 = null;

    super.unbind();
  }
}

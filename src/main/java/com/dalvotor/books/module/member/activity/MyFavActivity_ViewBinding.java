/*
 * Connects MyFavActivity to its inflated layout. The constructor looks up the indicator and pager
 * by id, throwing if either is missing or of the wrong type, and reads the tab label array from
 * resources. unbind clears the view fields and may run only once.
 */
package com.dalvotor.books.module.member.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFavActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MyFavActivity target;

  public MyFavActivity_ViewBinding(MyFavActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mCircles = source.getContext().getResources().getStringArray(R.array.tab_myfav);
  }

  @Override
  public void unbind() {
    MyFavActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;

    super.unbind();
  }
}

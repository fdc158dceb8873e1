/*
 * Binds MyCommentListActivity's indicator, header toolbar and pager from the source view, and
 * fills mCircles from the tab_mycomment resource array using the source view's context. unbind may
 * run once: it nulls the three view fields, then calls the superclass, leaving the string array
 * set.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCommentListActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MyCommentListActivity target;

  public MyCommentListActivity_ViewBinding(MyCommentListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.div_header, "field 'header'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    Context context = source.getContext();
    target.mCircles = context.getResources().getStringArray(R.array.tab_mycomment);
  }

  @Override
  public void unbind() {
    MyCommentListActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.header = null;
    target.mPager = null;

    super.unbind();
  }
}

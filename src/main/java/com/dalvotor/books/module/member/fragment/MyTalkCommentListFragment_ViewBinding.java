/*
 * Butter Knife binding for MyTalkCommentListFragment. The constructor finds the five views by id
 * in the given root and stores them in the fragment's fields, and unbind resets those fields to
 * null.
 */
package com.dalvotor.books.module.member.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyTalkCommentListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private MyTalkCommentListFragment target;

  public MyTalkCommentListFragment_ViewBinding(MyTalkCommentListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is of another type, so layout
    // mismatches fail at bind time.
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
    target.lySend = Utils.findRequiredViewAsType(source, R.id.jiangjie_layout, "field 'lySend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTalkCommentListFragment target = this.target;
    // Calling unbind twice throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.mList = null;
    target.mEmpty = null;
    target.mEmptyMessage = null;
    target.lySend = null;
  }
}

/*
 * Binds the activity's required list view after the parent binding has run. unbind clears the list
 * field before handing off to the parent unbind, and a second call throws because target is
 * cleared first.
 */
package com.dalvotor.books.module.book.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class BookRecommend2Activity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private BookRecommend2Activity target;

  public BookRecommend2Activity_ViewBinding(BookRecommend2Activity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    BookRecommend2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before super.unbind so that the parent's own bindings are released
    // last.
    target.mList = null;

    super.unbind();
  }
}

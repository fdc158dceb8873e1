/*
 * Finds the details fragment's three text views and its picture list by id and assigns them to the
 * bound fields. It also attaches a click listener on tv_more that forwards to onMoreClick. unbind
 * clears those fields, removes the click listener and drops the stored view, so none of them hold
 * on to the fragment.
 */
package com.dalvotor.books.module.book.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.NoScrollListView;

public class BookDetailsContentFragment_ViewBinding implements Unbinder {
  private BookDetailsContentFragment target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View moreView;

  public BookDetailsContentFragment_ViewBinding(final BookDetailsContentFragment target,
      View source) {
    this.target = target;

    View view;
    target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
    target.theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'theme'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.lvPics = Utils.findRequiredViewAsType(source, R.id.lv_pics, "field 'lvPics'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
    moreView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls onMoreClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailsContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.age = null;
    target.theme = null;
    target.content = null;
    target.lvPics = null;

    // Detaching the listener drops its reference to the fragment, which was captured as final for
    // the callback.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}

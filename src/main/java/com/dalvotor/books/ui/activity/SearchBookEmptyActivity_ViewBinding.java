/*
 * Attaches the report-book button's click to SearchBookEmptyActivity.onBtnReportBook, on top of
 * the toolbar bindings from TitleBaseActivity_ViewBinding. unbind removes that listener before the
 * parent clears its own bindings.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class SearchBookEmptyActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private SearchBookEmptyActivity target;

  private View viewReportBook;

  public SearchBookEmptyActivity_ViewBinding(final SearchBookEmptyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_report_book, "method 'onBtnReportBook'");
    viewReportBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnReportBook();
      }
    });
  }

  @Override
  public void unbind() {
    // This check reads the target field directly rather than a local copy, and a second call
    // throws before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewReportBook.setOnClickListener(null);
    viewReportBook = null;

    super.unbind();
  }
}

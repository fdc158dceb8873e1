/*
 * Binds MyBorrowPjActivity's comment field and three StarBars from the source view. Clicks on the
 * save button are routed to onSaveClick, passing the clicked view along. The save button is held
 * only in this binding, so unbind can detach its listener after clearing the activity's fields and
 * before the superclass cleanup.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.StarBar;

public class MyBorrowPjActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MyBorrowPjActivity target;

  private View viewSave;

  public MyBorrowPjActivity_ViewBinding(final MyBorrowPjActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.starBarFw = Utils.findRequiredViewAsType(source, R.id.starBarFw, "field 'starBarFw'", StarBar.class);
    target.starBarWl = Utils.findRequiredViewAsType(source, R.id.starBarWl, "field 'starBarWl'", StarBar.class);
    target.starBarSp = Utils.findRequiredViewAsType(source, R.id.starBarSp, "field 'starBarSp'", StarBar.class);
    // The button has no activity field, only a click method, so the view is held in viewSave
    // alone.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which onSaveClick checks against the save id.
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyBorrowPjActivity target = this.target;
    // Guards against a second unbind; target becomes null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.starBarFw = null;
    target.starBarWl = null;
    target.starBarSp = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}

/*
 * Connects CepingActivity to its layout. The constructor looks up each required view by id, casts
 * it and stores it in the activity's fields, wires the submit, previous and next buttons to
 * onSubmit and onClick through debouncing listeners, and reads two dimension resources. unbind
 * reverses this by clearing the fields and detaching the three listeners. The superclass binding
 * is run first in the constructor and last in unbind.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.FlowLayout;

public class CepingActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private CepingActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * matching activity fields are cleared.
   */
  private View viewSubmit;

  private View viewPrev;

  private View viewNext;

  public CepingActivity_ViewBinding(final CepingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabsView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsView'", LinearLayout.class);
    target.divButtons = Utils.findRequiredViewAsType(source, R.id.div_buttons, "field 'divButtons'", LinearLayout.class);
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout; the
    // view is then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // A debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on submit reaches onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
    viewPrev = view;
    // Prev and next both call the same onClick, which checks the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.divAnswer = Utils.findRequiredViewAsType(source, R.id.div_answers, "field 'divAnswer'", FlowLayout.class);
    target.divOther = Utils.findRequiredViewAsType(source, R.id.div_other, "field 'divOther'", LinearLayout.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // font_large is read as a float dimension and padding_large as whole pixels, matching the
    // field types.
    target.mFont = res.getDimension(R.dimen.font_large);
    target.mPadding = res.getDimensionPixelSize(R.dimen.padding_large);
  }

  @Override
  public void unbind() {
    CepingActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsView = null;
    target.divButtons = null;
    target.btnSubmit = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.divAnswer = null;
    target.divOther = null;
    target.etOther = null;

    // Listeners are removed so the buttons no longer reference the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    super.unbind();
  }
}

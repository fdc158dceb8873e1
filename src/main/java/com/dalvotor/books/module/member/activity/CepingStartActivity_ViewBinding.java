/*
 * Connects CepingStartActivity's views from the given root to its fields and sends clicks on the
 * previous, next, birthday, first-next and last-next views to its onClick(View) through debouncing
 * listeners. Every lookup is required, so a missing view or one of the wrong type throws, with a
 * message naming the field. The clicked views are also kept in fields here so that unbind can
 * remove their listeners. unbind clears the target's fields, can run only once and then calls the
 * parent's unbind.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class CepingStartActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CepingStartActivity target;

  private View viewBtnPrev;

  private View viewBtnNext;

  private View viewEtBirthday;

  private View viewBtnFirstNext;

  private View viewBtnLastNext;

  public CepingStartActivity_ViewBinding(final CepingStartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.flipper = Utils.findRequiredViewAsType(source, R.id.ViewFlipper01, "field 'flipper'", ViewFlipper.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.lyLast = Utils.findRequiredViewAsType(source, R.id.ly_last, "field 'lyLast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
    viewBtnPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onClick'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    viewEtBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_first_next, "field 'btnFirstNext' and method 'onClick'");
    target.btnFirstNext = Utils.castView(view, R.id.btn_first_next, "field 'btnFirstNext'", ImageButton.class);
    viewBtnFirstNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_next, "field 'btnLast' and method 'onClick'");
    // The last-next view is stored in the field named btnLast.
    target.btnLast = Utils.castView(view, R.id.btn_last_next, "field 'btnLast'", ImageButton.class);
    viewBtnLastNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pNextImage = Utils.findRequiredViewAsType(source, R.id.p_next_image, "field 'pNextImage'", ImageView.class);
    target.pTuijianImage = Utils.findRequiredViewAsType(source, R.id.p_tuijian_image, "field 'pTuijianImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CepingStartActivity target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flipper = null;
    target.tabs = null;
    target.lyLast = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.etName = null;
    target.etBirthday = null;
    target.btnFirstNext = null;
    target.btnLast = null;
    target.pNextImage = null;
    target.pTuijianImage = null;

    // Removing the listeners means the views no longer call back into the activity.
    viewBtnPrev.setOnClickListener(null);
    viewBtnPrev = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewEtBirthday.setOnClickListener(null);
    viewEtBirthday = null;
    viewBtnFirstNext.setOnClickListener(null);
    viewBtnFirstNext = null;
    viewBtnLastNext.setOnClickListener(null);
    viewBtnLastNext = null;

    super.unbind();
  }
}

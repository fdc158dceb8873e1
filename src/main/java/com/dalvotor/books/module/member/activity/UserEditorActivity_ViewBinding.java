/*
 * Binds UserEditorActivity's views into its fields by id after the base binding has run, and
 * routes clicks on the three address buttons to their selection handlers. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time. unbind reverses the
 * work: it nulls each field, removes the click listeners, then calls super. Because target is
 * cleared first, a second unbind throws.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class UserEditorActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private UserEditorActivity target;

  /**
   * Kept so unbind can detach the listener from the exact view it was set on.
   */
  private View viewSelectProvince;

  private View viewSelectCity;

  private View viewSelectArea;

  public UserEditorActivity_ViewBinding(final UserEditorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", ViewGroup.class);
    target.layoutNickName = Utils.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickName'", ViewGroup.class);
    target.layoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'layoutSex'", ViewGroup.class);
    target.layoutSignature = Utils.findRequiredViewAsType(source, R.id.layout_signature, "field 'layoutSignature'", ViewGroup.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", ViewGroup.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    // The view is found once and then cast, so the same view serves as both the Button field and
    // the click source. The quoted text names the field and method in error messages.
    view = Utils.findRequiredView(source, R.id.btn_select_province, "field 'btnProvince' and method 'onSelectProvince'");
    target.btnProvince = Utils.castView(view, R.id.btn_select_province, "field 'btnProvince'", Button.class);
    viewSelectProvince = view;
    // Butterknife's debouncing listener ignores a click that arrives right after another one,
    // which limits repeated picker openings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_city, "field 'btnCity' and method 'onSelectCity'");
    target.btnCity = Utils.castView(view, R.id.btn_select_city, "field 'btnCity'", Button.class);
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_area, "field 'btnArea' and method 'onSelectArea'");
    target.btnArea = Utils.castView(view, R.id.btn_select_area, "field 'btnArea'", Button.class);
    viewSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectArea();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    UserEditorActivity target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutName = null;
    target.layoutNickName = null;
    target.layoutSex = null;
    target.layoutSignature = null;
    target.layoutAddress = null;
    target.etName = null;
    target.etNickName = null;
    target.rgSex = null;
    target.etSignature = null;
    target.btnProvince = null;
    target.btnCity = null;
    target.btnArea = null;
    target.etAddress = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity through the handlers.
    viewSelectProvince.setOnClickListener(null);
    viewSelectProvince = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;

    // Runs last, so the base class releases its own bindings after this class has released its
    // own.
    super.unbind();
  }
}

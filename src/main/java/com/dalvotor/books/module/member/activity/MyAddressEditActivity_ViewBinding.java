/*
 * Connects MyAddressEditActivity's fields to the views in its layout and routes clicks on the
 * three picker buttons and the add button to the matching handlers. The constructor looks up each
 * view by id in source, casts it to its field's type and assigns it on the target. Views with
 * click handlers are also kept here so unbind can detach their listeners. unbind clears the target
 * fields and listeners, then defers to the parent binding.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class MyAddressEditActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private MyAddressEditActivity target;

  private View viewAdd;

  private View viewSelectProvince;

  private View viewSelectCity;

  private View viewSelectArea;

  public MyAddressEditActivity_ViewBinding(final MyAddressEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_select_province, "field 'btnProvince' and method 'onSelectProvince'");
    target.btnProvince = Utils.castView(view, R.id.btn_select_province, "field 'btnProvince'", Button.class);
    viewSelectProvince = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // pickers.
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
    // The text fields get no listener, so no reference to them is kept for unbind.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onBtnAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAdd();
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProvince = null;
    target.btnCity = null;
    target.btnArea = null;
    target.etAddress = null;
    target.etName = null;
    target.etPhone = null;
    target.btnAdd = null;

    // Removing the listeners drops the views' references back to the activity.
    viewSelectProvince.setOnClickListener(null);
    viewSelectProvince = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    // The parent binding for TitleBaseActivity's own views is released last.
    super.unbind();
  }
}

/*
 * Wires MyAddressActivity to its layout. It fills nine view fields, the refresh frame, the address
 * list, three picker buttons, three text fields and the add button. It routes debounced clicks on
 * the four buttons to onSelectProvince, onSelectCity, onSelectArea and onBtnAdd. Each clickable
 * view is also kept in a private field so unbind can detach its listener. unbind clears the
 * target's fields, removes the four listeners and then runs the parent's unbind.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.NoScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyAddressActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private MyAddressActivity target;

  private View viewSelectProvince;

  private View viewSelectCity;

  private View viewSelectArea;

  private View viewAdd;

  public MyAddressActivity_ViewBinding(final MyAddressActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup is required, so a layout without one of these ids fails while binding rather
    // than leaving a field null.
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.lvAddresses = Utils.findRequiredViewAsType(source, R.id.lv_addresses, "field 'lvAddresses'", NoScrollListView.class);
    // The shared view variable is found once, cast into the target's field, stored for unbind and
    // given its listener. The same four steps repeat for each clickable button.
    view = Utils.findRequiredView(source, R.id.btn_select_province, "field 'btnProvince' and method 'onSelectProvince'");
    target.btnProvince = Utils.castView(view, R.id.btn_select_province, "field 'btnProvince'", Button.class);
    viewSelectProvince = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on a button doesn't open
    // two pickers or post the same address twice.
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
    MyAddressActivity target = this.target;
    // Binding can be cleared only once. A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.lvAddresses = null;
    target.btnProvince = null;
    target.btnCity = null;
    target.btnArea = null;
    target.etAddress = null;
    target.etName = null;
    target.etPhone = null;
    target.btnAdd = null;

    // Detaching the listeners stops stray clicks on the old views from calling into the activity
    // once its fields are gone.
    viewSelectProvince.setOnClickListener(null);
    viewSelectProvince = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    // The parent's unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}

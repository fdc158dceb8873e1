/*
 * Connects MyAddressSelectActivity's layout to its fields and click handlers. The constructor
 * looks up each required view in the source view and casts it into the matching activity field. It
 * attaches debounced click listeners that forward to the activity's province, city, area and add
 * methods. The four clickable views are also kept in this binding so unbind can detach their
 * listeners later. unbind may run once after construction: it nulls the activity's fields and
 * listeners, then lets the superclass clear its own bindings.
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

public class MyAddressSelectActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign of a second call.
   */
  private MyAddressSelectActivity target;

  /**
   * Kept separately from target.btnProvince because unbind nulls that field first and still needs
   * the view to remove its listener.
   */
  private View viewSelectProvince;

  private View viewSelectCity;

  private View viewSelectArea;

  private View viewAdd;

  public MyAddressSelectActivity_ViewBinding(final MyAddressSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.lvAddresses = Utils.findRequiredViewAsType(source, R.id.lv_addresses, "field 'lvAddresses'", NoScrollListView.class);
    // findRequiredView throws if the id is absent, so a layout missing any of these views fails at
    // binding time rather than on first use; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.btn_select_province, "field 'btnProvince' and method 'onSelectProvince'");
    target.btnProvince = Utils.castView(view, R.id.btn_select_province, "field 'btnProvince'", Button.class);
    viewSelectProvince = view;
    // ButterKnife's debouncing listener ignores a click that arrives immediately after another, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_city, "field 'btnCity' and method 'onSelectCity'");
    target.btnCity = Utils.castView(view, R.id.btn_select_city, "field 'btnCity'", Button.class);
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_area, "field 'btnArea' and method 'onSelectArea'");
    target.btnArea = Utils.castView(view, R.id.btn_select_area, "field 'btnArea'", Button.class);
    viewSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      public void doClick(View p0) {
        target.onBtnAdd();
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressSelectActivity target = this.target;
    // The check comes before any clearing, so a repeated unbind fails loudly instead of calling
    // setOnClickListener on the nulled views below.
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

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its view.
    viewSelectProvince.setOnClickListener(null);
    viewSelectProvince = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    // Superclass cleanup runs last, after this subclass's own fields and listeners are cleared.
    super.unbind();
  }
}

/*
 * Connects a TabBookcaseV2 to its inflated layout. The constructor looks up each required view in
 * source by id and stores the widgets in the target's fields. It also attaches click listeners
 * that forward to the target's handler methods. The five clickable views are kept in this object's
 * own fields so that unbind can detach their listeners. unbind clears the target's fields and
 * listeners and can succeed only once per binding; a second call throws.
 */
package com.dalvotor.books.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabBookcaseV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings were
   * already cleared.
   */
  private TabBookcaseV2 target;

  /**
   * Kept only so unbind can remove its listener; the target's btnEdit field holds the same view,
   * cast to Button.
   */
  private View btnEditView;

  private View favoriteButton;

  private View deleteButton;

  private View borrowButton;

  private View toBookButton;

  public TabBookcaseV2_ViewBinding(final TabBookcaseV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted string names the
    // field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onBtnEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // The debouncing listener collapses rapid repeated taps into a single onBtnEdit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnEdit();
      }
    });
    target.divShopCar = Utils.findRequiredView(source, R.id.div_shopcar, "field 'divShopCar'");
    target.tvShopcarStatus = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_status, "field 'tvShopcarStatus'", TextView.class);
    target.divEdit = Utils.findRequiredView(source, R.id.div_edit, "field 'divEdit'");
    target.editBtnCheckAll = Utils.findRequiredViewAsType(source, R.id.edit_btn_check_all, "field 'editBtnCheckAll'", CheckBox.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // This view and the next three are bound for clicks only, so the target gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.edit_btn_favorite, "method 'onEditBtnFav'");
    favoriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditBtnFav();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn_delete, "method 'onEditBtnDelete'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditBtnDelete();
      }
    });
    // The btn_shopcar_finish view triggers onBtnBorrow, so the id and the handler name do not
    // match.
    view = Utils.findRequiredView(source, R.id.btn_shopcar_finish, "method 'onBtnBorrow'");
    borrowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBorrow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tobook, "method 'onToBook'");
    toBookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onToBook receives the clicked view, while the other handlers in this binding take no
        // argument.
        target.onToBook(v);
      }
    });
  }

  @Override
  public void unbind() {
    TabBookcaseV2 target = this.target;
    // A repeated unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEdit = null;
    target.divShopCar = null;
    target.tvShopcarStatus = null;
    target.divEdit = null;
    target.editBtnCheckAll = null;
    target.mPtr = null;
    target.mList = null;
    target.mEmpty = null;
    target.mStatusBar = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // inner listener classes, which capture target.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    favoriteButton.setOnClickListener(null);
    favoriteButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    borrowButton.setOnClickListener(null);
    borrowButton = null;
    toBookButton.setOnClickListener(null);
    toBookButton = null;
  }
}

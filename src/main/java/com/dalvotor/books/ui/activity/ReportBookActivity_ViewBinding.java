/*
 * Binds ReportBookActivity's form fields, cover preview and three click targets on top of
 * TitleBaseActivity_ViewBinding, which handles the toolbar and title. The constructor calls the
 * parent first, so the toolbar views are set before this class's own lookups. unbind clears this
 * class's fields and listeners and then calls the parent unbind.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class ReportBookActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private ReportBookActivity target;

  private View viewDelete;

  private View viewAddPic;

  private View viewAdd;

  public ReportBookActivity_ViewBinding(final ReportBookActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etBookName = Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'etBookName'", EditText.class);
    target.etBookISBN = Utils.findRequiredViewAsType(source, R.id.et_book_isbn, "field 'etBookISBN'", EditText.class);
    target.etBookPublisher = Utils.findRequiredViewAsType(source, R.id.et_book_publisher, "field 'etBookPublisher'", EditText.class);
    target.ivBookAlbum = Utils.findRequiredViewAsType(source, R.id.iv_book_album, "field 'ivBookAlbum'", ImageView.class);
    // btn_delete is both a field, whose visibility the activity switches, and a click target, so
    // it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDelete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDelete();
      }
    });
    // div_add_pic and btn_add have click handlers only; their views are kept solely so unbind can
    // detach the listeners.
    view = Utils.findRequiredView(source, R.id.div_add_pic, "method 'onDivAddPic'");
    viewAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDivAddPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportBookActivity target = this.target;
    // A second unbind throws here before super.unbind runs, so the parent bindings are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBookName = null;
    target.etBookISBN = null;
    target.etBookPublisher = null;
    target.ivBookAlbum = null;
    target.btnDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}

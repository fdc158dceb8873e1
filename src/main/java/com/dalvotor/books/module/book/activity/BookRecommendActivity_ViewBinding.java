/*
 * Binds BookRecommendActivity's views from the inflated layout, wires both buttons to the
 * activity's onClick, and undoes all of this in unbind. Each required id is resolved in the
 * constructor, which throws if a view is missing or of the wrong type. The two clickable views are
 * kept so that unbind can detach their listeners.
 */
package com.dalvotor.books.module.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.NoScrollGridView;

public class BookRecommendActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private BookRecommendActivity target;

  /**
   * Held only so that unbind can remove the listeners set in the constructor.
   */
  private View viewBtnTest;
  private View viewBtnReload;

  public BookRecommendActivity_ViewBinding(final BookRecommendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.header              = Utils.findRequiredViewAsType(source,
        R.id.header, "field 'header'", LinearLayout.class);
    target.footer              = Utils.findRequiredViewAsType(source,
        R.id.footer, "field 'footer'", LinearLayout.class);
    target.tvMore              = Utils.findRequiredViewAsType(source,
        R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mGvBooks            = Utils.findRequiredViewAsType(source,
        R.id.gv_datas, "field 'mGvBooks'", NoScrollGridView.class);
    target.tvTitle             = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'tvTitle'", TextView.class);

    // Looked up as a plain View first because it is both a field and a click target; castView then
    // checks that it is a Button.
    View vBt = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onClick'");

    target.btnTest      = Utils.castView(vBt, R.id.btn_test,
        "field 'btnTest'", Button.class);

    viewBtnTest = vBt;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // then forwards to onClick, where the view id selects the branch.
    vBt.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    View btnReload = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload     = Utils.castView(btnReload, R.id.btn_reload,
        "field 'btnReload'", Button.class);
    viewBtnReload = btnReload;
    // Shares the same onClick as btn_test; the activity tells the two buttons apart by id.
    btnReload.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mEmpty = Utils.findRequiredViewAsType(source,
        R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source,
        R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    BookRecommendActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.header = null;
    target.footer = null;
    target.tvMore = null;
    target.mGvBooks = null;
    target.tvTitle = null;
    target.btnTest = null;
    target.btnReload = null;

    target.mEmpty = null;
    target.mEmptyMessage = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    viewBtnTest.setOnClickListener(null);
    viewBtnTest = null;
    viewBtnReload.setOnClickListener(null);
    viewBtnReload = null;

    // The superclass bindings are released last, after this class's own fields.
    super.unbind();
  }
}

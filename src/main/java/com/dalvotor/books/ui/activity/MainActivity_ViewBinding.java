/*
 * Binds MainActivity's view fields from a source view and wires the clear and submit buttons to
 * its onClick; unbind reverses both. The constructor must run before the activity touches those
 * fields, and unbind may run only once.
 */
package com.dalvotor.books.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View clearView;

  private View submitView;

  /**
   * Each findRequired lookup throws if the id is absent from the layout or the view has another
   * type, naming the field in the message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tabsView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsView'", RadioGroup.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.lvBookFilters = Utils.findRequiredViewAsType(source, R.id.lv_book_filters, "field 'lvBookFilters'", ListView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_left, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    clearView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread loop, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsView = null;
    target.tvCount = null;
    target.tvMessageCount = null;
    target.lvBookFilters = null;
    target.mDrawerLayout = null;

    // Removing the listeners leaves the buttons holding no reference to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

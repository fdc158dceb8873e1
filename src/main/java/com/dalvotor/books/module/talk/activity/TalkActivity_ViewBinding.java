/*
 * Wires TalkActivity's join text view into its tvJoin field and routes its clicks to onJoinClick.
 * The base class binds the title views first, and unbind clears this class's bindings before
 * handing on to the base.
 */
package com.dalvotor.books.module.talk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

/**
 * Binds TalkActivity's join button and its click, on top of the title base bindings.
 */
public class TalkActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private TalkActivity target;

  private View joinView;

  public TalkActivity_ViewBinding(final TalkActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with a clear message if the layout has no tv_join view.
    View view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onJoinClick'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    // Kept so unbind can remove the listener even after the field on the activity is cleared.
    joinView = view;
    // The debouncing listener drops taps that come right after another, so a double tap sends one
    // follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TalkActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoin = null;

    joinView.setOnClickListener(null);
    joinView = null;

    super.unbind();
  }
}

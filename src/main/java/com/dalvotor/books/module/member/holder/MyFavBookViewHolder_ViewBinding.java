/*
 * Assigns the image, four text views and two buttons of a MyFavBookViewHolder by id, and sends
 * clicks on both the delete and join buttons to the holder's single onClick, which tells them
 * apart by view id. Each button is kept in its own field so unbind can clear its listener; unbind
 * throws if called a second time.
 */
package com.dalvotor.books.module.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class MyFavBookViewHolder_ViewBinding implements Unbinder {
  private MyFavBookViewHolder target;

  private View viewDelete;

  private View viewJoin;

  public MyFavBookViewHolder_ViewBinding(final MyFavBookViewHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'author'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
    View view;
    // The view found here becomes both the btnDelete field and a click source, so a btn_delete
    // that isn't a Button makes the cast throw.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local is reused for the join button; viewDelete already holds the earlier view.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'join' and method 'onClick'");
    target.join = Utils.castView(view, R.id.btn_join, "field 'join'", Button.class);
    viewJoin = view;
    // The debounce flag is shared across all views bound this way, so tapping join and then delete
    // in the same moment runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFavBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.title = null;
    target.content = null;
    target.author = null;
    target.age = null;
    target.btnDelete = null;
    target.join = null;

    // Clearing both listeners releases the holder referenced by the anonymous listeners.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}

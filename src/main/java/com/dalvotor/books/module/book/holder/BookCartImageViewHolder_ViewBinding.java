/*
 * Connects BookCartImageViewHolder to its item view: the constructor finds the layout, picture and
 * title views by id and stores them in the holder's fields, and unbind clears them again.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookCartImageViewHolder_ViewBinding implements Unbinder {
    private BookCartImageViewHolder holder;

    public BookCartImageViewHolder_ViewBinding(BookCartImageViewHolder holder, View source) {
        this.holder = holder;

        // Throws if the id is absent or the view is not a LinearLayout; the quoted text names the
        // field in that error.
        holder.layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'layout'", LinearLayout.class);
        holder.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        BookCartImageViewHolder target = holder;
        // A second unbind call fails here, because the holder reference is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        holder = null;

        target.layout = null;
        target.picture = null;
        target.title = null;
    }
}

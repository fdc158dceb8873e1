/*
 * Assigns the image holder's layout, picture and title fields from the row view by id, and clears
 * them again on unbind. There are no click handlers, so only the target reference needs tracking.
 * Each lookup throws if its id is absent or if the view is of another type.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookImageViewHolder_ViewBinding implements Unbinder {
    private BookImageViewHolder target;

    public BookImageViewHolder_ViewBinding(BookImageViewHolder target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'layout'", LinearLayout.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        BookImageViewHolder target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.picture = null;
        target.title = null;
    }
}

/*
 * Assigns the row view's iv_picture ImageView to the holder's picture field, and clears that field
 * on unbind; each binding can be unbound only once.
 */
package com.dalvotor.books.module.talk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class AddImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddImagesAdapter.ViewHolder target;

    public AddImagesAdapter$ViewHolder_ViewBinding(AddImagesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddImagesAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
    }
}

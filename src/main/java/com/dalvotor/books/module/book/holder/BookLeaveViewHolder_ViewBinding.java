/*
 * Connects the leave-row holder to its layout. The constructor resolves eleven views by id into
 * the holder's fields. The join and cancel buttons each get a debounced listener that forwards to
 * the holder's single onClick, which tells them apart by view id. The two button views are
 * remembered here so unbind can remove their listeners before every field is nulled. Lookups throw
 * when an id is missing or a view is of another type, so the layout must contain all of these ids.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookLeaveViewHolder_ViewBinding implements Unbinder {
    private BookLeaveViewHolder target;

    private View joinView;
    private View cancelJoinView;

    public BookLeaveViewHolder_ViewBinding(final BookLeaveViewHolder target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);

        target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'author'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
        target.forcemessage = Utils.findRequiredViewAsType(source, R.id.forcemessage, "field 'forcemessage'", TextView.class);
        target.dingjia = Utils.findRequiredViewAsType(source, R.id.tv_dingjia, "field 'dingjia'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
        // findRequiredView followed by castView is used here instead of findRequiredViewAsType
        // because the untyped view is also needed as the listener host and is kept in joinView.
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onClick'");
        target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
        joinView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run a queued
        // reset, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_canceljoin, "field 'btnCancelJoine' and method 'onClick'");
        target.btnCancelJoine = Utils.castView(view, R.id.btn_canceljoin, "field 'btnCancelJoine'", Button.class);
        cancelJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BookLeaveViewHolder target = this.target;
        // target is cleared first, so a repeated unbind throws instead of touching fields that are
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.picture = null;
        target.title = null;
        target.content = null;
        target.author = null;
        target.age = null;
        target.forcemessage = null;
        target.dingjia = null;
        target.price = null;
        target.btnJoin = null;
        target.btnCancelJoine = null;

        joinView.setOnClickListener(null);
        joinView = null;
        cancelJoinView.setOnClickListener(null);
        cancelJoinView = null;
    }
}

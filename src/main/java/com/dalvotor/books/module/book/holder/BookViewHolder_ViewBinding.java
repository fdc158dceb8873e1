/*
 * Binds the book-row holder to its layout. Ten views are looked up by id and written into the
 * holder's fields. The delete, join and not-recommend buttons each get a debounced listener that
 * forwards to the holder's single onClick, which branches on view id. Those three views are held
 * here so unbind can remove their listeners and then null every field. Every lookup is required,
 * so a layout missing any of these ids fails at construction.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookViewHolder_ViewBinding implements Unbinder {
    private BookViewHolder target;

    private View deleteView;
    private View joinView;
    private View notRecommendView;

    public BookViewHolder_ViewBinding(final BookViewHolder target, View source) {
        this.target = target;

        View view;
        target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'top'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'author'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
        // The untyped view is kept in deleteView and cast separately because unbind needs it to
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'join' and method 'onClick'");
        target.join = Utils.castView(view, R.id.btn_join, "field 'join'", Button.class);
        joinView = view;
        // Debounced listeners ignore further clicks until a reset posted to the main thread runs,
        // so a double tap sends one request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bidu = Utils.findRequiredViewAsType(source, R.id.im_bidu, "field 'bidu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_dotnotrecommand, "field 'btnRecommandDel' and method 'onClick'");
        target.btnRecommandDel = Utils.castView(view, R.id.btn_dotnotrecommand, "field 'btnRecommandDel'", Button.class);
        notRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BookViewHolder target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.top = null;
        target.title = null;
        target.content = null;
        target.author = null;
        target.age = null;
        target.btnDelete = null;
        target.join = null;
        target.bidu = null;
        target.btnRecommandDel = null;

        // The listeners are removed before the references are dropped, so the views no longer
        // point back to the holder.
        deleteView.setOnClickListener(null);
        deleteView = null;
        joinView.setOnClickListener(null);
        joinView = null;
        notRecommendView.setOnClickListener(null);
        notRecommendView = null;
    }
}

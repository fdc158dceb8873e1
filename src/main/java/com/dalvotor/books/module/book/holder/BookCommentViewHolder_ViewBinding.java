/*
 * Connects BookCommentViewHolder to its row view: the constructor fills the title, content and
 * praise fields by id and routes praise taps to onReply through a debouncing listener. unbind
 * clears the fields and detaches that listener.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookCommentViewHolder_ViewBinding implements Unbinder {
    private BookCommentViewHolder holder;

    private View zanView;

    public BookCommentViewHolder_ViewBinding(final BookCommentViewHolder holder, View source) {
        this.holder = holder;


        holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        holder.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);

        View view;
        // Found as a plain View so it can both be cast into zan and receive the click listener; a
        // missing id throws with this description.
        view = Utils.findRequiredView(source, R.id.tv_zan, "field 'zan' and method 'onReply'");
        holder.zan = Utils.castView(view, R.id.tv_zan, "field 'zan'", TextView.class);
        zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onReply(p0);
            }
        });

    }

    @Override
    public void unbind() {
        BookCommentViewHolder target = holder;
        // A repeat unbind fails here, since holder is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        holder = null;

        target.title = null;
        target.content = null;
        target.zan = null;

        // Removing the listener lets the view drop its reference to the holder.
        zanView.setOnClickListener(null);
        zanView = null;

    }
}

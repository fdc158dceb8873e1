/*
 * Wires a comment-row holder to its inflated layout. The constructor looks up six views by id and
 * assigns them to the holder's fields. The two clickable views each get a debounced listener that
 * calls the holder's onReply, so tapping the hit counter or the reply button reaches the same
 * handler. Both clickable views are also kept in this object so unbind can detach their listeners
 * later. The constructor must run before the holder uses its fields, and unbind may run only once.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookDetailsCommentViewHolder_ViewBinding implements Unbinder {
    private BookDetailsCommentViewHolder target;

    private View hitView;
    private View replyView;

    public BookDetailsCommentViewHolder_ViewBinding(final BookDetailsCommentViewHolder target, View source) {
        this.target = target;

        View view;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        // findRequiredView fails instead of returning null when the id is absent, and the
        // description string goes into that exception's message.
        view = Utils.findRequiredView(source, R.id.tv_hit, "field 'hit' and method 'onReply'");
        target.hit = Utils.castView(view, R.id.tv_hit, "field 'hit'", TextView.class);
        hitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReply(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onReply'");
        target.btnReply = Utils.castView(view, R.id.btn_reply, "field 'btnReply'", TextView.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReply(v);
            }
        });
    }

    @Override
    public void unbind() {
        BookDetailsCommentViewHolder target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.title = null;
        target.content = null;
        target.time = null;
        target.hit = null;
        target.btnReply = null;

        hitView.setOnClickListener(null);
        hitView = null;
        replyView.setOnClickListener(null);
        replyView = null;
    }
}

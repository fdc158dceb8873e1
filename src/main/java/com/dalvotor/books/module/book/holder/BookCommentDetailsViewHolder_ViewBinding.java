/*
 * Binds BookCommentDetailsViewHolder to its row: the constructor finds the avatar, title, content
 * and time views by id, then the praise count and the reply button. It stores them in the holder
 * and sends clicks on both to onReply, which tells them apart by view id. unbind clears the
 * holder's view fields and detaches both listeners.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookCommentDetailsViewHolder_ViewBinding implements Unbinder {
    private BookCommentDetailsViewHolder holder;

    private View hitView;

    private View replyView;

    public BookCommentDetailsViewHolder_ViewBinding(final BookCommentDetailsViewHolder holder, View source) {
        this.holder = holder;


        holder.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        holder.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        holder.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);

        View view;
        // Looked up as a plain View first so the same instance can be cast into the field and
        // given a listener; a missing or wrongly typed view throws with this description.
        view = Utils.findRequiredView(source, R.id.tv_hit, "field 'hit' and method 'onReply'");
        holder.hit = Utils.castView(view, R.id.tv_hit, "field 'hit'", TextView.class);
        hitView = view;
        // Debounced, so quick repeated taps do not each reach onReply.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onReply(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onReply'");
        holder.btnReply = Utils.castView(view, R.id.btn_reply, "field 'btnReply'", TextView.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onReply(p0);
            }
        });

    }

    @Override
    public void unbind() {
        BookCommentDetailsViewHolder target = holder;
        // holder is cleared before the fields, so calling unbind twice fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        holder = null;

        target.avatar = null;
        target.title = null;
        target.content = null;
        target.time = null;
        target.hit = null;
        target.btnReply = null;

        // Detaching the listeners drops their references to the holder.
        hitView.setOnClickListener(null);
        hitView = null;
        replyView.setOnClickListener(null);
        replyView = null;

    }
}

/*
 * Binds TalkCommentViewHolder's seven view fields by id, and fails at bind time if a required id
 * is missing. Three of the views also get debouncing click listeners. tv_content goes to
 * onContentClick, while tv_hit and btn_reply both go to onReply, which tells them apart by view
 * id. The clickable views are kept in view, view1 and view2 so that unbind can detach their
 * listeners. unbind also nulls every field, and it throws on a second call.
 */
package com.dalvotor.books.module.talk.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TalkCommentViewHolder_ViewBinding implements Unbinder {
    private TalkCommentViewHolder target;

    public TalkCommentViewHolder_ViewBinding(TalkCommentViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", CircleImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // One lookup of tv_content serves as both the content field and the target of the expand
        // or collapse click.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'content' and method 'onContentClick'");
        target.content = Utils.castView(view, R.id.tv_content, "field 'content'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onContentClick(clickedView);
            }

        });
        target.reply = Utils.findRequiredViewAsType(source, R.id.tv_replycontent, "field 'reply'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        // tv_hit is the praise count field and also a click target for onReply.
        view1 = Utils.findRequiredView(source, R.id.tv_hit, "field 'hit' and method 'onReply'");
        target.hit = Utils.castView(view1, R.id.tv_hit, "field 'hit'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onReply(clickedView);
            }

        });
        // btn_reply goes to the same onReply method, which picks the reply branch by this view's
        // id.
        view2 = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onReply'");
        target.btnReply = Utils.castView(view2, R.id.btn_reply, "field 'btnReply'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onReply(clickedView);
            }

        });
    }

    @Override
    public void unbind() {
        TalkCommentViewHolder target = this.target;
        // Nulling target on the first call makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.title = null;
        target.content = null;
        target.reply = null;
        target.time = null;
        target.hit = null;
        target.btnReply = null;

        // All three listeners are removed so the views no longer hold the holder.
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

    }

    private View view, view1, view2;
}

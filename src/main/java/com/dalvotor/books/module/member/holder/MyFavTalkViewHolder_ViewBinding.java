/*
 * Wires a MyFavTalkViewHolder to its item layout. The constructor looks up each required child
 * view by id, casts it into the holder's fields, and attaches debounced click listeners that send
 * taps on the content, like, comment and delete views to the holder's handler methods. The four
 * clickable views are also kept in private fields so unbind can detach their listeners later. A
 * lookup fails with the quoted field description if an id is missing or has the wrong type. unbind
 * works once per binding; a second call throws because the target has already been cleared.
 */
package com.dalvotor.books.module.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.GridImageLayout;

public class MyFavTalkViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which also marks the binding as already
     * released.
     */
    private MyFavTalkViewHolder target;

    /**
     * References to the views that carry click listeners, kept only so unbind can remove those
     * listeners without looking them up again.
     */
    private View viewContent;
    private View viewZan;
    private View viewComment;
    private View viewDelete;
    public MyFavTalkViewHolder_ViewBinding(MyFavTalkViewHolder target, View source) {
        this.target = target;

        View view;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // Looked up as a plain View first so the same reference can be cast into the field and
        // also receive the click listener; the description string names the field and method in
        // the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'content' and method 'onContentClick'");
        target.content = Utils.castView(view, R.id.tv_content, "field 'content'", TextView.class);
        viewContent = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onContentClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_zan, "field 'zan' and method 'onZan'");
        target.zan = Utils.castView(view, R.id.tv_zan, "field 'zan'", TextView.class);
        viewZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onZan(v);
            }
        });
        target.hit = Utils.findRequiredViewAsType(source, R.id.tv_hit, "field 'hit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'comment' and method 'onCommentClick'");
        target.comment = Utils.castView(view, R.id.tv_comment, "field 'comment'", TextView.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClick(v);
            }
        });
        target.pics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'pics'", GridImageLayout.class);
        target.divVideo = Utils.findRequiredViewAsType(source, R.id.div_video, "field 'divVideo'", FrameLayout.class);
        target.videoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'videoThumb'", ImageView.class);
        target.btnVideoPreview = Utils.findRequiredViewAsType(source, R.id.btn_video_preview, "field 'btnVideoPreview'", ImageButton.class);
        // The delete button goes to the holder's generic onClick rather than to a dedicated
        // method.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyFavTalkViewHolder target = this.target;
        // Guards against a second unbind; the target is copied to a local first so the field can
        // be cleared before the view fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's view fields drops its references to the layout, so the views can be
        // collected.
        target.avatar = null;
        target.title = null;
        target.content = null;
        target.time = null;
        target.zan = null;
        target.hit = null;
        target.comment = null;
        target.pics = null;
        target.divVideo = null;
        target.videoThumb = null;
        target.btnVideoPreview = null;
        target.btnDelete = null;

        // Listeners are removed as well because each one captures the target and would otherwise
        // keep the holder reachable from the views.
        viewContent.setOnClickListener(null);
        this.viewContent = null;
        viewZan.setOnClickListener(null);
        this.viewZan = null;
        viewComment.setOnClickListener(null);
        this.viewComment= null;
        viewDelete.setOnClickListener(null);
        this.viewDelete= null;
    }
}

/*
 * Connects a TalkViewHolder to its inflated row. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it, and fails with the quoted field name when a
 * view is missing or has the wrong type. The content, zan and comment views also get click
 * listeners that forward to onContentClick, onZan and onCommentClick. Those three views are kept
 * here so unbind can detach them. unbind may run only once: it clears every field and listener,
 * and a second call throws.
 */
package com.dalvotor.books.module.talk.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.GridImageLayout;

public class TalkViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TalkViewHolder target;

  private View contentView;
  private View zanView;
  private View commentView;

  public TalkViewHolder_ViewBinding(final TalkViewHolder target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler.
    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'content' and method 'onContentClick'");
    target.content = Utils.castView(view, R.id.tv_content, "field 'content'", TextView.class);
    contentView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to the holder
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'zan' and method 'onZan'");
    target.zan = Utils.castView(view, R.id.tv_zan, "field 'zan'", TextView.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan(p0);
      }
    });
    target.hit = Utils.findRequiredViewAsType(source, R.id.tv_hit, "field 'hit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'comment' and method 'onCommentClick'");
    target.comment = Utils.castView(view, R.id.tv_comment, "field 'comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.pics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'pics'", GridImageLayout.class);
    target.divVideo = Utils.findRequiredViewAsType(source, R.id.div_video, "field 'divVideo'", FrameLayout.class);
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'videoThumb'", ImageView.class);
    target.btnVideoPreview = Utils.findRequiredViewAsType(source, R.id.btn_video_preview, "field 'btnVideoPreview'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TalkViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.username = null;
    target.zan = null;
    target.hit = null;
    target.comment = null;
    target.pics = null;
    target.divVideo = null;
    target.videoThumb = null;
    target.btnVideoPreview = null;

    // Detaching the listeners drops their references to the holder.
    contentView.setOnClickListener(null);
    contentView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}

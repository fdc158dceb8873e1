/*
 * Binds the new-talk screen's views to fields on the activity and wires two buttons to its video
 * preview and delete handlers, then undoes all of it on unbind. The constructor lets the parent
 * binding run first, looks up each view by id, and fails at once if one is missing or of the wrong
 * type. It keeps the two clicked views so unbind can detach their listeners. unbind works only
 * once, and the parent binding is cleared last.
 */
package com.dalvotor.books.module.talk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.GridImageLayout;

public class TalkNewActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private TalkNewActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View videoPreviewView;

  private View videoDeleteView;

  public TalkNewActivity_ViewBinding(final TalkNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.gvPics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'gvPics'", GridImageLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.mDivVideo = Utils.findRequiredViewAsType(source, R.id.div_video, "field 'mDivVideo'", FrameLayout.class);
    target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'mVideoThumb'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_video_preview, "method 'onVideoPreview'");
    videoPreviewView = view;
    // The debouncing listener drops a second tap that arrives while an earlier click is still
    // being handled, so onVideoPreview cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_delete, "method 'onVideoDelete'");
    videoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDelete();
      }
    });
  }

  @Override
  public void unbind() {
    TalkNewActivity target = this.target;
    // The target is nulled before anything else, so a second unbind fails here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etName = null;
    target.gvPics = null;
    target.ivAdd = null;
    target.mDivVideo = null;
    target.mVideoThumb = null;

    videoPreviewView.setOnClickListener(null);
    videoPreviewView = null;
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;

    super.unbind();
  }
}

/*
 * Looks up the recorder screen's start, stop, video, switch and progress views by id and stores
 * them in the activity's fields. It fails at once if any view is missing or of the wrong type. It
 * adds no click listeners; the activity registers its own in setupViews. unbind clears the target
 * first, nulls the five fields, and then lets the parent unbind.
 */
package com.dalvotor.books.module.talk.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.ScaleProgressView;

public class VideoRecorderActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private VideoRecorderActivity target;

  public VideoRecorderActivity_ViewBinding(VideoRecorderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnStart = Utils.findRequiredViewAsType(source, R.id.recorder_start, "field 'btnStart'", ImageView.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.recorder_stop, "field 'btnStop'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", ImageButton.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ScaleProgressView.class);
  }

  @Override
  public void unbind() {
    VideoRecorderActivity target = this.target;
    // The target is nulled before the fields, so a second unbind fails here instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.btnStop = null;
    target.mVideoView = null;
    target.btn_switch = null;
    target.progressView = null;

    super.unbind();
  }
}

/*
 * Connects the four view fields of VideoPlayerActivity to views found by id in the given source
 * view, and clears them again on unbind. The constructor fails if any of the four ids is missing
 * or has another type. unbind may run only once, since a second call finds target already null and
 * throws.
 */
package com.dalvotor.books.module.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.CircleProgressView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.videoThumbView = Utils.findRequiredViewAsType(source, R.id.video_thumb_view, "field 'videoThumbView'", ImageView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
        target.activityVideoPlayer = Utils.findRequiredViewAsType(source, R.id.activity_video_player, "field 'activityVideoPlayer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields, so a repeat call hits the exception instead of
        // clearing twice.
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.videoThumbView = null;
        target.circleProgress = null;
        target.activityVideoPlayer = null;
    }
}

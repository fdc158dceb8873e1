/*
 * Connects the audio-row holder to its layout: four views are assigned by id, and the play button
 * gets a debounced listener that calls onPlayClick. The button view is kept so unbind can remove
 * that listener. unbind then nulls all the holder's fields and throws if it is called twice.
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

public class BookVoiceViewHolder_ViewBinding implements Unbinder {
    private BookVoiceViewHolder target;

    private View playView;

    public BookVoiceViewHolder_ViewBinding(final BookVoiceViewHolder target, View source) {
        this.target = target;

        View view;
        target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        // The lookup throws if btn_play is missing, and its description names both the field and
        // the handler for that message.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onPlayClick'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", Button.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BookVoiceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.title = null;
        target.content = null;
        target.time = null;
        target.btnPlay = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        playView.setOnClickListener(null);
        playView = null;
    }
}

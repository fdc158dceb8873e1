/*
 * Binds a NoteMessageViewHolder to its row layout. It fills the holder's text, checkbox, container
 * and swipe layout fields from the given source view and attaches a debounced click listener to
 * seven views, each of which calls the holder's single onClick, where the view id decides what
 * happens. The cancel and delete buttons get listeners but no holder field, so they are reached
 * only through those listeners. Each view with a listener is also kept privately so unbind can
 * detach it. Binding fails on any missing id; unbind works once and throws if called again.
 */
package com.dalvotor.books.module.member.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.SwipeLayout;

public class NoteMessageViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private NoteMessageViewHolder target;

    /**
     * One reference per clickable view, held only so unbind can clear its listener.
     */
    private View viewTitle;
    private View viewMessage;
    private View viewTime;
    private View viewUnread;
    private View viewChecked;
    private View viewCancel;
    private View viewDelete;

    public NoteMessageViewHolder_ViewBinding(NoteMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // Each text view is both a field and a click target, so it is found as a View, cast into
        // the field, then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTitle = view;
        // Every listener forwards to the same onClick, which tells the sources apart by id; a view
        // whose id has no branch there does nothing when tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
        target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unread, "field 'tvUnread' and method 'onClick'");
        target.tvUnread = Utils.castView(view, R.id.tv_unread, "field 'tvUnread'", TextView.class);
        viewUnread = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_checked, "field 'ivChecked' and method 'onClick'");
        target.ivChecked = Utils.castView(view, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
        viewChecked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The container carries the message tag, and the swipe layout is closed by the cancel
        // button, but neither gets a listener of its own.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ly_swipelayout, "field 'mSwipeLayout'", SwipeLayout.class);
        // The description mentions only the method because the cancel button has no holder field.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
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
        NoteMessageViewHolder target = this.target;
        // Fails fast on a second unbind instead of touching the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the holder's references to the row's views.
        target.tvTitle = null;
        target.tvMessage = null;
        target.tvTime = null;
        target.tvUnread = null;
        target.ivChecked = null;
        target.container = null;
        target.mSwipeLayout = null;

        // Each listener captures the target, so detaching them breaks the link from the views back
        // to the holder.
        viewTitle.setOnClickListener(null);
        this.viewTitle = null;
        viewMessage.setOnClickListener(null);
        this.viewMessage = null;
        viewTime.setOnClickListener(null);
        this.viewTime= null;
        viewUnread.setOnClickListener(null);
        this.viewUnread= null;
        viewChecked.setOnClickListener(null);
        this.viewChecked= null;
        viewCancel.setOnClickListener(null);
        this.viewCancel= null;
        viewDelete.setOnClickListener(null);
        this.viewDelete= null;
    }
}

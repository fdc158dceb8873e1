/*
 * Shows one stored note message in a swipeable list row and reacts to taps on it. bindView copies
 * the message's title, text and creation time into the row, stores the message object as a tag on
 * the container, and sets the unread badge and the selection checkbox from the message's read,
 * selected and edit-mode flags. onClick reads that same tag back to find which message was tapped,
 * writes changes through the note message DAO, and posts an update or delete event on the default
 * EventBus. bindView must run before any click, since the tag is the only link from the row to its
 * message.
 */
package com.dalvotor.books.module.member.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.app.App;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.event.NoteMessageDeleteEvent;
import com.dalvotor.books.event.NoteMessageUpdateEvent;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.SwipeLayout;
import com.dalvotor.books.util.UrlRouter;

import org.greenrobot.eventbus.EventBus;

public class NoteMessageViewHolder extends BaseItemHolder<NoteMessage> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.iv_checked)
    ImageView ivChecked;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.ly_swipelayout)
    SwipeLayout mSwipeLayout;

    @Override
    public void bindView(int position, Context context, NoteMessage noteMessage) {
        // A null message leaves the row showing whatever an earlier bind put there.
        if (noteMessage != null) {
            // Concatenating with an empty string turns a null title into the text null instead of
            // passing null to setText.
            tvTitle.setText("" + noteMessage.getTitle());
            tvMessage.setText("" + noteMessage.getMessage());
            tvTime.setText("" + noteMessage.getCreated());
            // The tag is how onClick recovers the bound message, because the holder keeps no field
            // for it.
            container.setTag(R.id.tag_data, noteMessage);
            ivChecked.setSelected(noteMessage.isSelected());
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when a message is read.
            if (noteMessage.isRead()) {
                tvUnread.setVisibility(View.INVISIBLE);
            } else {
                tvUnread.setVisibility(View.VISIBLE);
            }
            // The checkbox appears only in edit mode; GONE removes its space entirely.
            if (noteMessage.isEditmodel()) {
                ivChecked.setVisibility(View.VISIBLE);
            } else {
                ivChecked.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_checked, R.id.tv_title, R.id.tv_message, R.id.tv_time, R.id.tv_unread, R.id.btn_cancel, R.id.btn_delete})
    public void onClick(View v) {
        // Tapping the checkbox marks the message read and saves it through the DAO before toggling
        // its selection, so the selection toggle comes after the update call; the update event is
        // posted after both changes.
        if (v.getId() == R.id.iv_checked) {
            NoteMessage noteMessage = (NoteMessage) container.getTag(R.id.tag_data);
            noteMessage.setRead(true);
            App.getInstance().getDaoSession().getNoteMessageDao().update(noteMessage);
            if (noteMessage.isRead()) {
                tvUnread.setVisibility(View.INVISIBLE);
            } else {
                tvUnread.setVisibility(View.VISIBLE);
            }
            if (noteMessage != null) {
                noteMessage.setSelected(!noteMessage.isSelected());
                ivChecked.setSelected(noteMessage.isSelected());
            }
            EventBus.getDefault().post(new NoteMessageUpdateEvent());
        }
        // Tapping any text in the row marks the message read, saves it and opens its URL through
        // UrlRouter; the badge is hidden and the event posted even when no message is tagged.
        if (v.getId() == R.id.tv_title || v.getId() == R.id.tv_message || v.getId() == R.id.tv_time || v.getId() == R.id.tv_unread) {
            NoteMessage noteMessage = (NoteMessage) container.getTag(R.id.tag_data);
            if (noteMessage != null) {
                noteMessage.setRead(true);
                App.getInstance().getDaoSession().getNoteMessageDao().update(noteMessage);
                UrlRouter.routeUrl(v.getContext(), noteMessage.getUrl());
            }
            tvUnread.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new NoteMessageUpdateEvent());
        }
        if (v.getId() == R.id.btn_cancel) {
            //取消滑动
            mSwipeLayout.close(false);
        }
        // Only the database record is deleted and a NoteMessageDeleteEvent posted; the row itself
        // is not touched here.
        if (v.getId() == R.id.btn_delete) {
            //删除
            App.getInstance().getDaoSession().getNoteMessageDao().delete((NoteMessage) container.getTag(R.id.tag_data));
            EventBus.getDefault().post(new NoteMessageDeleteEvent());
        }
    }
}

/*
 * Each push message follows one path. It is built into a NoteMessage stamped with the current
 * minute and carrying the extras' url, type and other values. It is inserted through the greenDAO
 * session and announced with a MessageChangedEvent. Last, it is posted as a notification whose tap
 * opens SplashActivity with the stored message.
 */
package com.dalvotor.books.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dalvotor.books.R;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.event.MessageChangedEvent;
import com.dalvotor.books.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A pushed message is kept as an unread NoteMessage of the member logged in (the badges and the
 * inbox count it), and shown as a notification that opens the app with it ("notemessage").
 */
public class PushMessageReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, String title, String content, Bundle extras) {
        // The id is null so the insert fills it in, and getId below relies on that. The read flag
        // starts false, and the member id is the one UserPrefs holds when the message arrives.
        NoteMessage message = new NoteMessage(null, title, content,
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), extras.getString("url"),
                extras.getString("type"), extras.getString("other"), false, UserPrefs.getInstance().getMemberId(), "");
        // This must run before getId(), because the insert sets the row id that becomes both the
        // request code and the notification id.
        App.getInstance().getDaoSession().getNoteMessageDao().insert(message);
        EventBus.getDefault().post(new MessageChangedEvent());

        Intent intent = new Intent(context, SplashActivity.class).putExtra("notemessage", message);
        // Using the row id as the request code keeps each message's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras. Using it as the
        // notification id gives each message its own notification instead of replacing the last
        // one.
        int id = message.getId().intValue();
        PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_push).setContentTitle(title).setContentText(content)
                .setContentIntent(open).setAutoCancel(true).setWhen(System.currentTimeMillis());
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}

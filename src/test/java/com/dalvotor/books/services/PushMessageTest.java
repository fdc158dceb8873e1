/*
 * Follows one pushed message from end to end: it is broadcast to PushMessageReceiver while
 * MainActivity runs, stored in the DAO session under the current member, counted on the main
 * screen's badge, and listed in MyMessageActivity's inbox. It also posts a notification; after the
 * main screen is torn down, that notification's intent starts SplashActivity, which starts
 * MainActivity, which routes the message's "@voice" link to BookVoicesActivity and marks the
 * stored message read.
 */
package com.dalvotor.books.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.module.book.activity.BookVoicesActivity;
import com.dalvotor.books.module.member.activity.MyMessageActivity;
import com.dalvotor.books.receiver.PushMessageReceiver;
import com.dalvotor.books.ui.activity.MainActivity;
import com.dalvotor.books.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** A pushed message is kept for the member, counted on the badge, and opened from its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushedMessageIsKeptCountedAndOpened() throws Exception {
        TestLogin.login("13900000012");
        UserPrefs.getInstance().setFirstLaunch(true);
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so the main screen can be paused, stopped and destroyed later, as
        // when the app is closed.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = running.get();
        ServicesTesting.idle();
        TextView badge = (TextView) main.findViewById(R.id.tv_message_count);
        // Before any message arrives the badge is invisible.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // An explicit intent reaches PushMessageReceiver directly; the "url" extra "@voice" is
        // what later routes to BookVoicesActivity.
        app.sendBroadcast(new Intent(app, PushMessageReceiver.class).putExtra("title", "新书上架")
                .putExtra("content", "本周导读已更新").putExtra("url", "@voice"));
        ServicesTesting.idle();
        assertEquals("1", badge.getText().toString());
        // The message is stored under the logged-in member's id, so each account keeps its own
        // messages.
        NoteMessage stored = App.getInstance().getDaoSession().getNoteMessageDao().loadAll().get(0);
        assertEquals(UserPrefs.getInstance().getMemberId(), stored.getAccountId());
        ListView inbox = (ListView) Robolectric.buildActivity(MyMessageActivity.class).setup().get().findViewById(R.id.lv_list);
        ServicesTesting.idle();
        assertEquals("新书上架", ((NoteMessage) inbox.getAdapter().getItem(0)).getTitle());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is the first active one and carries the pushed title.
        Notification n = nm.getActiveNotifications()[0].getNotification();
        assertEquals("新书上架", shadowOf(n).getContentTitle());
        // the app is closed; the notification's tap opens the splash, then the main screen opens the message
        running.pause().stop().destroy();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The saved intent is replayed into a new SplashActivity; the splash starts the main
        // screen only after time passes, so waitUntil runs the looper with its clock advancing
        // until a started activity is queued.
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        ServicesTesting.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity opened with the message's intent starts BookVoicesActivity right away and
        // marks the stored message read.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(BookVoicesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.getInstance().getDaoSession().getNoteMessageDao().load(stored.getId()).isRead());
    }
}

/*
 * Checks the idle reminder: a one-shot alarm is set for the app's idle action, the action is then
 * broadcast twice, and afterwards no alarm is scheduled and exactly one notification is shown,
 * titled "标题", whose tap intent targets SplashActivity.
 */
package com.dalvotor.books.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalvotor.books.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The idle alarm's broadcast shows one reminder that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theIdleAlarmShowsOneReminderThatOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // the host sets the idle alarm; it fires its broadcast, once
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is RTC, one minute ahead, with a one-shot pending broadcast; the assert below
        // only confirms it is scheduled before the broadcasts.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 60000, PendingIntent.getBroadcast(app, 0,
                new Intent("com.dalvotor.books.action.ACTION_MAX_IDEL"), PendingIntent.FLAG_ONE_SHOT));
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        // The action is sent twice, yet one active notification is expected, so a repeated
        // broadcast does not add a second reminder; idle() runs the queued receivers.
        app.sendBroadcast(new Intent("com.dalvotor.books.action.ACTION_MAX_IDEL"));
        app.sendBroadcast(new Intent("com.dalvotor.books.action.ACTION_MAX_IDEL"));
        ServicesTesting.idle();
        // Once the broadcasts are handled no alarm remains scheduled.
        assertNull(shadowOf(am).getNextScheduledAlarm());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, nm.getActiveNotifications().length);
        Notification n = nm.getActiveNotifications()[0].getNotification();
        assertEquals("标题", shadowOf(n).getContentTitle());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

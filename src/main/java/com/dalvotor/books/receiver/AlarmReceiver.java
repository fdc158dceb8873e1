/*
 * Handles the idle alarm broadcast. When an intent with the ACTION_MAX_IDEL action arrives, it
 * cancels the alarm for that action and posts one notification that opens the app's launch
 * activity. A null intent, or an intent with any other action, is ignored.
 */
package com.dalvotor.books.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.dalvotor.books.R;

/**
 * 接收Alarm的广播
 */

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals("com.dalvotor.books.action.ACTION_MAX_IDEL", intent.getAction())) {
            cancelAlarm(context);
            showNotification(context);
        }
    }

    /**
     * 停止Alarm
     */
    private void cancelAlarm(Context context) {
        // The PendingIntent is rebuilt with the same action and request code 0, so
        // AlarmManager.cancel can match it against the alarm registered for that action.
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
            new Intent("com.dalvotor.books.action.ACTION_MAX_IDEL"),
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * 通知栏提醒一次
     */
    private void showNotification(Context context) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(context.getApplicationContext());
        // Id 1 is fixed, so a later notification replaces the earlier one, and auto-cancel removes
        // it when tapped. API 21 and above use ic_push as the small icon, older versions the
        // launcher icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("标题")
            .setContentText("文本")
            .setTicker("ffff")
            .setContentIntent(createLaunchIntent(context))
            .setWhen(System.currentTimeMillis())
            .setPriority(0)
            .setOngoing(false)
            .setAutoCancel(true)
            .setDefaults(3)
            .setSmallIcon(Build.VERSION.SDK_INT >= 21 ? R.mipmap.ic_push : R.mipmap.ic_launcher);
        nm.notify(1, builder.build());
    }

    /**
     * Wraps the package's launch intent; FLAG_UPDATE_CURRENT updates an existing matching
     * PendingIntent instead of creating another.
     */
    private PendingIntent createLaunchIntent(Context context) {
        String packageName = context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return PendingIntent.getActivity(context.getApplicationContext(), 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

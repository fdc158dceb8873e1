/*
 * Robolectric tests of the update flow run by TaskService against the shared stub server. They
 * cover the check at start that offers a newer version in a ConfirmDialog, a confirmed download
 * that hands the APK to the installer, a manual check when the installed version is already
 * current, and a failed download reported in its notification. TaskService intents are only
 * recorded by the application's shadow, so nextTask picks them out and each test runs the service
 * itself with a fresh start id.
 */
package com.dalvotor.books.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.bean.Version;
import com.dalvotor.books.service.TaskService;
import com.dalvotor.books.stub.server.ApiServer;
import com.dalvotor.books.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The check at start finds a newer version; confirmed, it is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** The next service started for TaskService (other services may start between). */
    private static Intent nextTask(Application app) {
        // Skips any recorded service intents that are not for TaskService, and returns null once
        // the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(TaskService.class.getName()));
        return intent;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        ApiServer.shared();
        // External storage is set to mounted so the download has a place to write the APK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's setup records the start-time update check; running it makes the service
        // fetch the version from the stub server.
        Robolectric.buildService(TaskService.class, nextTask(app)).create().startCommand(0, 1);
        // The dialog appears asynchronously once the check finds a newer version, and its message
        // is that version's notes.
        ServicesTesting.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        assertEquals("修复了一些问题", ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());

        main.onRequestPermissionsResult(2457, new String[0], new int[0]); // an interrupted request answers nothing
        // Storage permission is granted before the confirm click, so the click does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("已进入后台进行升级...", ShadowToast.getTextOfLatestToast());
        // The confirm click records a second TaskService intent, the download, which runs here
        // with start id 2.
        Robolectric.buildService(TaskService.class, nextTask(app)).create().startCommand(0, 2);
        // peek leaves the installer intent queued, so getNextStartedActivity can still take it on
        // the next line.
        ServicesTesting.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under external storage as mfbooks/ followed by the version label and
        // .apk; 22 bytes is the length of the file the stub server serves.
        File apk = new File(Environment.getExternalStorageDirectory(), "mfbooks/1.1.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(22, apk.length());
    }

    @Test
    public void aManualCheckSaysWhenTheAppIsTheNewest() throws Exception {
        ApiServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // Raising the installed versionCode to 2 means the server's version is no longer newer, so
        // the check has nothing to offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextTask(app); // the silent check at start is not run here
        // Requesting the check with true makes it a manual one, which reports a toast instead of
        // staying silent.
        TaskService.startCheckUpdate(true); // Mine's check-update row
        Robolectric.buildService(TaskService.class, nextTask(app)).create().startCommand(0, 1);
        ServicesTesting.waitUntil(() -> "目前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No ConfirmDialog is shown when nothing newer exists.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
    }

    @Test
    public void aFailedDownloadSaysSoInItsNotification() throws Exception {
        ApiServer server = ApiServer.shared();
        TestLogin.login("13900000015");
        Application app = RuntimeEnvironment.getApplication();
        // as the server's answer gives it (Gson)
        Version version = new Gson().fromJson("{\"version_label\": \"1.1\", \"version_download\": \""
                + server.url() + "files/none.apk\"}", Version.class);
        // The download URL points at files/none.apk, which this test expects to fail.
        TaskService.startDownload(version);
        Robolectric.buildService(TaskService.class, nextTask(app)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test waits for a single notification that has its sub-text set, since a notification
        // without it does not yet show the failure.
        ServicesTesting.waitUntil(() -> nm.getActiveNotifications().length == 1
                && nm.getActiveNotifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT) != null);
        Notification n = nm.getActiveNotifications()[0].getNotification();
        assertEquals("Download failed", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // The notification's title is the version label followed by .apk, and it uses the download
        // notification layout.
        assertEquals("1.1.apk", shadowOf(n).getContentTitle());
        assertEquals(R.layout.layout_notification_download, n.contentView.getLayoutId());
        // No installer activity is started after a failed download.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}

package com.dalvotor.books.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.dalvotor.books.R;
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

/** I5: the check at start finds a newer version; confirmed, it is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** The next service started for TaskService (other services may start between). */
    private static Intent nextTask(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(TaskService.class.getName()));
        return intent;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        ApiServer.shared();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(TaskService.class, nextTask(app)).create().startCommand(0, 1);
        ServicesTesting.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        assertEquals("修复了一些问题", ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("已进入后台进行升级...", ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(TaskService.class, nextTask(app)).create().startCommand(0, 2);
        ServicesTesting.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "mfbooks/1.1.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(22, apk.length());
    }
}

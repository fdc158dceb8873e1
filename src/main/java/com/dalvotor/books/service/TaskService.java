/*
 * Runs two background jobs requested by intents: checking for a newer app version and downloading
 * an update package. Each static start method builds an intent with an action and extras, and
 * onHandleIntent dispatches it on the IntentService worker thread, one intent at a time. The
 * update check posts a VersionState event when the server reports no error. The download writes
 * the package to storage while updating an ongoing notification, then opens the installer.
 */
package com.dalvotor.books.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import retrofit2.Response;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.event.VersionState;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.VersionEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.bean.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class TaskService extends IntentService {

    public TaskService() {
        super("task service");
    }

    /**
     * The Version travels as an intent extra and is read back with getParcelableExtra in
     * onHandleIntent.
     */
    public static void startDownload(Version version) {
        Intent intent = new Intent(App.getInstance(), TaskService.class);
        intent.setAction("com.dalvotor.books.ACTION_DOWNLOAD");
        intent.putExtra("data", version);
        App.getInstance().startService(intent);
    }

    /**
     * showHint is carried through to the VersionState event so the receiver can report when no
     * update exists.
     */
    public static void startCheckUpdate(boolean showHint) {
        Intent intent = new Intent(App.getInstance(), TaskService.class);
        intent.setAction("com.dalvotor.books.ACTION_CHECK_UPDATE");
        intent.putExtra("show", showHint);
        App.getInstance().startService(intent);
    }

    /**
     * Runs on the worker thread, so the blocking network call and file writes below stay off the
     * UI thread.
     */
    private void downloadApk(Version version) {
        File file;
        // Writes to an mfbooks folder on external storage when it is available, otherwise to the
        // app cache; the file is named after the version label, and any earlier copy is deleted
        // first.
        if (SDCardUtils.isSDCardEnable()) {
            FileUtils.createOrExistsDir(SDCardUtils.getSDCardPath() + "mfbooks");
            file = new File(SDCardUtils.getSDCardPath() + "mfbooks", version.getVersionLabel() + ".apk");
        } else {
            file = new File(getCacheDir(), version.getVersionLabel() + ".apk");
        }
        FileUtils.deleteFile(file);
        // Progress is drawn in custom RemoteViews; the same builder and notification id are
        // reused, so each notify replaces the one already shown.
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_notification_download);
        rv.setTextViewText(R.id.notificationTitle, getString(R.string.txt_downloading));
        rv.setTextViewText(R.id.notificationPercent, "0%");
        rv.setProgressBar(R.id.notificationProgress, 100, 0, false);

        // Tapping the notification opens the app's launch activity.
        Intent mInt = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        PendingIntent mPend = PendingIntent.getActivity(TaskService.this, 0, mInt, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(TaskService.this);
        builder.setSmallIcon(R.mipmap.ic_launcher).setTicker(getString(R.string.txt_downloading)).setContent(rv).setContentIntent(mPend).setOngoing(true).setWhen(System.currentTimeMillis());
        NotificationManagerCompat nm = NotificationManagerCompat.from(App.getInstance());
        final int NOTIFY_ID = 0x99;
        nm.notify(NOTIFY_ID, builder.build());

        try {
            boolean success = false;

            // execute blocks on this thread; a non-successful response skips the copy loop and
            // leaves success false.
            Response<ResponseBody> resp = ApiClient.getPrimaryService().downloadFile(version.getVersionDownload()).execute();
            if (resp.isSuccessful()) {
                ResponseBody responseBody = resp.body();
                long fileSize = responseBody.contentLength();
                byte[] fileReader = new byte[4096];
                long fileSizeDownloaded = 0;
                InputStream inputStream = responseBody.byteStream();
                OutputStream outputStream = new FileOutputStream(file);
                long lastTime = System.currentTimeMillis();
                while (true) {
                    int read = inputStream.read(fileReader);
                    // read returns -1 only at end of stream, the one place success becomes true.
                    if (read == -1) {
                        success = true;
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    // Share of bytes received so far: 1048576 of 4194304 gives 100 × 1048576 /
                    // 4194304 = 25. A zero content length makes this long division throw
                    // ArithmeticException, which the catch below turns into the failure
                    // notification.
                    int percent = (int) (100 * fileSizeDownloaded / fileSize);
                    long now = System.currentTimeMillis();
                    // Limits notification updates to about two per second instead of one per
                    // 4096-byte chunk.
                    if (now - lastTime > 500) {
                        rv.setTextViewText(R.id.notificationPercent, percent + "%");
                        rv.setProgressBar(R.id.notificationProgress, 100, percent, false);
                        nm.notify(NOTIFY_ID, builder.build());
                        lastTime = System.currentTimeMillis();
                    }
                }

                rv.setTextViewText(R.id.notificationPercent, "100%");
                rv.setProgressBar(R.id.notificationProgress, 100, 100, false);
                nm.notify(NOTIFY_ID, builder.build());

                outputStream.flush();
                inputStream.close();
                outputStream.close();
            }

            if (!success) {
                rv.setTextViewText(R.id.notificationTitle, getString(R.string.err_download_failed));
                // The failure notice becomes auto-cancelling and is titled with the package file
                // name.
                builder.setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setContentTitle(version.getVersionLabel() + ".apk").setSubText(getString(R.string.err_download_failed));
                nm.notify(NOTIFY_ID, builder.build());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rv.setTextViewText(R.id.notificationTitle, getString(R.string.err_download_failed));
            builder.setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setContentTitle(version.getVersionLabel() + ".apk").setSubText(getString(R.string.err_download_failed));
            nm.notify(NOTIFY_ID, builder.build());
            return;
        } catch (Error error) {
            // an Error still hands the file to the installer before propagating
            Uri outputFileUri = Uri.fromFile(file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(outputFileUri, "application/vnd.android.package-archive");
            startActivity(installIntent);
            nm.cancel(NOTIFY_ID);
            throw error;
        }
        // Reached only after a complete download: the file URI goes to the package installer in a
        // new task and the progress notification is removed.
        Uri outputFileUri = Uri.fromFile(file);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(outputFileUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
        nm.cancel(NOTIFY_ID);
    }

    private void checkUpdate(final boolean showHint) {
        Logger.d("handleCheckUpdate", new Object[0]);
        // enqueue is asynchronous, so onHandleIntent returns before the response arrives; failures
        // are ignored, and a response with a non-zero error code posts nothing.
        ApiClient.getSecondaryService().loadVersionInfo().enqueue(new ErrorCallback<VersionEnt>() {
            @Override
            public void onSuccess(VersionEnt response) {
                if (response != null && response.getError() == 0) {
                    EventBus.getDefault().post(new VersionState(response.getVersion(), showHint));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VersionEnt> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both actions are checked independently; a null intent or an unrecognised action does
        // nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, "com.dalvotor.books.ACTION_CHECK_UPDATE")) {
                    checkUpdate(intent.getBooleanExtra("show", false));
                }
                if (TextUtils.equals(action, "com.dalvotor.books.ACTION_DOWNLOAD")) {
                    downloadApk(intent.getParcelableExtra("data"));
                }
            }
        }
    }
}

/*
 * Plays one video full screen, downloading it first if no copy is on disk. The launch intent
 * carries a thumbnail URL, a local path and a remote URL. onContentReady fills in a cache path
 * when the local path is empty and shows the thumbnail under a progress circle. It then either
 * plays the local file at once or runs VideoLoadTask, which streams the remote file to that path
 * and starts playback when done. Each completion restarts the video and raises a counter, and the
 * root layout's touch handler closes the screen once the counter is at least one. The system bars
 * are hidden before the layout is set, and again when focus returns or certain keys are released.
 */
package com.dalvotor.books.module.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.ui.activity.BaseActivity;
import com.dalvotor.books.ui.widget.CircleProgressView;
import com.dalvotor.books.util.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Registered in onCreate as the VideoView's prepared, error and completion listener.
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_thumb_view)
    ImageView videoThumbView;
    @BindView(R.id.circle_progress)
    CircleProgressView circleProgress;
    @BindView(R.id.activity_video_player)
    RelativeLayout activityVideoPlayer;
    /**
     * Intent arguments copied in onContentReady; localUrl may be replaced by a derived cache path,
     * and it is the file that VideoLoadTask writes and that playback reads.
     */
    private int videoType;
    private String thumbUrl;
    private String remoteUrl;
    private String localUrl;

    //点击退出
    private int completionCount = 0;

    /**
     * Stores the three strings under the keys onContentReady reads, always with type 1;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context, String thumbUrl, String localUrl, String remoteUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("thumb_url", thumbUrl);
        intent.putExtra("local_url", localUrl);
        intent.putExtra("remote_url", remoteUrl);
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The count grows on every completion, so from the first end on the toast shows each time
        // and the tap handler in onCreate may finish the activity; start() then plays the video
        // again from the beginning.
        if (++completionCount >= 1) {
            ToastUtils.showShort("点击关闭..");
        }
        videoView.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, leaving it to the VideoView's own error
        // handling.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onContentReady() {
        // Defaults to 1, the only value start() writes.
        videoType = getIntent().getIntExtra("type", 1);
        thumbUrl = getIntent().getStringExtra("thumb_url");
        localUrl = getIntent().getStringExtra("local_url");
        remoteUrl = getIntent().getStringExtra("remote_url");
        // With no local path, the cache name is the MD5 hex of the remote URL plus .mp4 in the
        // video directory, so the same remote URL maps to the same file and a later launch finds
        // it through playLocalIfExists.
        if (TextUtils.isEmpty(localUrl)) {
            String md5 = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(remoteUrl);
            localUrl = StorageDirs.getInstance().getVideoDir() + "/" + md5 + ".mp4";
        }
        Logger.d("arguments: thumb[%s], local[%s], remote[%s]", thumbUrl, localUrl, remoteUrl);

        // Thumbnail and progress circle stay visible until playback begins; Glide caches both the
        // source and the resized thumbnail on disk.
        circleProgress.setVisibility(View.VISIBLE);
        videoThumbView.setVisibility(View.VISIBLE);
        GlideApp.with(this).load(thumbUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(videoThumbView);
        // The download task runs only when no regular file exists at localUrl.
        if (!playLocalIfExists()) {
            new VideoLoadTask().execute();
        }
    }

    @Override
    protected void onPreCreate() {
        // requestWindowFeature only takes effect if it is called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideSystemUi();
    }

    /**
     * From Jelly Bean on, the window is laid out full screen behind the bars, and both the
     * navigation and status bars are hidden; below that the mask starts empty. Bit 4096 is then
     * added on KitKat and later, bit 1 on older versions, and the result is set on the decor view.
     * onWindowFocusChanged and onKeyUp call this again to reapply the mask.
     */
    public void hideSystemUi() {
        int flags;
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            flags = 0;
        }
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            flags |= 4096;
        } else {
            flags |= 1;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached before onContentReady, so playback started there already reports
        // completion and errors here.
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);

        circleProgress.setMax(100);
        // Every touch is consumed; a press closes the screen only after at least one completed
        // play, so taps during the first play do nothing.
        activityVideoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (completionCount >= 1) finish();
                        break;

                }
                return true;
            }
        });
        // Runs once per creation, after the listeners above are attached.
        onContentReady();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback ends playback and frees the player before the activity goes away.
        if (videoView != null)
            videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        // For key codes 24 and 25 the bars are hidden again once the key is released; the method
        // always returns false.
        if (keyCode == 24 || keyCode == 25) {
            hideSystemUi();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume tie playback to the activity being in the foreground.
        if (videoView != null)
            videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Returns true after starting playback when localUrl names an existing regular file, hiding
     * the thumbnail and progress circle. It returns false for an empty path, a missing file or a
     * directory, and the caller then downloads.
     */
    private boolean playLocalIfExists() {
        if (!TextUtils.isEmpty(localUrl)) {
            File localFile = new File(localUrl);
            if (localFile.exists() && localFile.isFile()) {
                Logger.d("local exist");
                circleProgress.setVisibility(View.GONE);
                videoThumbView.setVisibility(View.GONE);
                videoView.setVideoURI(Uri.parse(localUrl));
                videoView.start();
                return true;
            }
        }
        return false;
    }

    /**
     * onPreExecute runs on the main thread, doInBackground writes remoteUrl's body to localUrl on
     * a worker thread, onProgressUpdate feeds the circle, and onPostExecute starts playback.
     */
    private class VideoLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The Retrofit call runs synchronously here on the worker thread; an unsuccessful
                // response writes nothing.
                Response<ResponseBody> res = ApiClient.getPrimaryService()
                        .downloadFile(remoteUrl)
                        .execute();
                if (res.isSuccessful()) {
                    ResponseBody body = res.body();
                    // Any old file at localUrl is deleted before the new body is written to it.
                    com.blankj.utilcode.util.FileUtils.deleteFile(new File(localUrl));
                    File dist = new File(localUrl);
                    int len = 0;
                    long downloadSize = 0;
                    long lastUpdateTime = 0l;
                    byte[] buffer = new byte[4096];
                    long totalSize = body.contentLength();

                    InputStream is = body.byteStream();
                    OutputStream os = new FileOutputStream(dist);
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        downloadSize += len;
                        long current = System.currentTimeMillis();
                        // Progress is published at most about every 100 ms, and the first chunk
                        // always publishes because lastUpdateTime starts at 0. Example: 2048 of
                        // 4096 bytes gives 100.01 × 2048 / 4096 = 50.005, cast to 50.
                        if (current - lastUpdateTime > 100) {
                            publishProgress((int) (100.01F * downloadSize / totalSize));
                            lastUpdateTime = System.currentTimeMillis();
                        }
                    }
                    os.flush();
                    is.close();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file must not stay at localUrl as the cached copy.
                new File(localUrl).delete();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            circleProgress.setVisibility(View.VISIBLE);
            videoThumbView.setVisibility(View.VISIBLE);
            // localUrl is normally already set by onContentReady. When it is empty, the last path
            // segment of remoteUrl becomes the file name in the video directory, e.g.
            // .../a/clip.mp4 gives videoDir/clip.mp4. With no remote URL or no slash, the method
            // returns and the path stays empty.
            if (TextUtils.isEmpty(localUrl)) {
                if (TextUtils.isEmpty(remoteUrl)) {
                    return;//no remote supplied
                } else {
                    int lastLineIndex = remoteUrl.lastIndexOf("/");
                    if (lastLineIndex != -1) {
                        String fileName = remoteUrl.substring(lastLineIndex + 1);
                        localUrl = StorageDirs.getInstance().getVideoDir() + "/" + fileName;
                        circleProgress.setMax(100);
                    } else {
                        return;// no local supplied
                    }
                }
            }
        }

        /**
         * Called from onPostExecute on the main thread whatever the download outcome, and plays
         * whatever is at localUrl.
         */
        protected void onLoaded(Void aVoid) {
            //play now
            circleProgress.setVisibility(View.GONE);
            videoThumbView.setVisibility(View.GONE);
            videoView.setVideoURI(Uri.parse(localUrl));
            videoView.start();
        }

        /**
         * Receives the percentage published in doInBackground, on the main thread.
         */
        protected void updateProgress(Integer... progress) {
            circleProgress.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoaded(aVoid);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }
    }
}

/*
 * Robolectric tests of the post video flow: a post's video is downloaded once into the video cache
 * and played, and a recording is either sent to the post editor or cancelled, which deletes its
 * file. Every test starts through TalkTesting.server and ends by running the main looper's pending
 * work. The recorder tests share the recorder field, which recordAndStop sets before they use it.
 * The last test grants no permissions, so it sees the recorder's permission message instead of its
 * controls.
 */
package com.dalvotor.books.talk;

import static com.dalvotor.books.talk.TalkTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.VideoView;

import com.blankj.utilcode.util.EncryptUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.module.talk.activity.TalkNewActivity;
import com.dalvotor.books.module.talk.activity.VideoRecorderActivity;
import com.dalvotor.books.module.video.activity.VideoPlayerActivity;
import com.dalvotor.books.util.StorageDirs;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Watch a post's video (download to the cache, then play); record one (camera and recorder are the device). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Called for its side effect: it resets ButterKnife's static click debounce, so clicks in this
     * test are not swallowed by an earlier test's clicks. The returned server is not kept here.
     */
    @Before
    public void startServer() throws Exception {
        TalkTesting.server();
    }

    /**
     * Runs what the test's last clicks posted to the main looper, so ButterKnife takes clicks
     * again in the next test.
     */
    @After
    public void settle() {
        TalkTesting.settle();
    }


    @Test
    public void aPostVideoIsDownloadedToTheCacheOnceAndPlayed() throws Exception {
        TestLogin.login("13900000041");
        // A small byte array uploaded as the video. The cached file must later equal it byte for
        // byte.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), clip));
        // The upload answer supplies the path the player downloads and the thumbnail it is started
        // with.
        FileUploadEnt up = ApiClient.getTalkApi().uploadVideo(part, part).execute().body();
        // The video directory must exist before the player writes its cached copy into it.
        StorageDirs.getInstance().getVideoDir().mkdirs();

        // start only fires an intent; Robolectric records it, and the next two lines build the
        // player from that intent, so the player gets exactly the extras start put in.
        VideoPlayerActivity.start(RuntimeEnvironment.getApplication(), up.getThumb(), "", up.getPath());
        Intent play = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // The expected cache name is the MD5 hex string of the video path plus ".mp4". The player
        // must use the same naming, or await below times out.
        File cached = new File(StorageDirs.getInstance().getVideoDir(), EncryptUtils.encryptMD5ToString(up.getPath()) + ".mp4");
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        // The VideoView is handed the cached file only after the download ends. await polls up to
        // 250 rounds of 20 ms of looper time plus a 20 ms sleep before it fails.
        await(() -> cached.getPath().equals(shadowOf(video).getVideoURIString()));
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));
        assertEquals(View.GONE, player.findViewById(R.id.circle_progress).getVisibility());
        // Counts server requests whose URL ends with the upload path from "files/" onward. A count
        // of 1 shows the video was fetched once, not once per play.
        long downloads = TalkTesting.server().requests().stream().filter(r -> r.endsWith(up.getPath().substring(up.getPath().indexOf("files/")))).count();
        assertEquals(1, downloads);

        // Looping: after the first end a tap closes the player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("点击关闭..", ShadowToast.getTextOfLatestToast());
        // A lone ACTION_DOWN at (1, 1), with no ACTION_UP, is enough to close the player after the
        // first completion.
        player.findViewById(R.id.activity_video_player).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(player.isFinishing());
    }

    /**
     * Set by recordAndStop and read afterwards by the calling test and its await lambda.
     */
    private VideoRecorderActivity recorder;

    /** Opens the recorder with its permissions granted and records until the stop button. */
    private File recordAndStop() throws Exception {
        // Permissions and a mounted external storage are set before the activity is built. Without
        // them setup shows the permission dialog instead, as the last test checks.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        StorageDirs.getInstance().getVideoDir().mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        recorder = Robolectric.buildActivity(VideoRecorderActivity.class).setup().get();
        View start = recorder.findViewById(R.id.recorder_start), stop = recorder.findViewById(R.id.recorder_stop);

        start.performClick();
        assertEquals(recorder.getString(R.string.The_video_to_start), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.progress).getVisibility());
        // The recorder's output file (the stand-in recorder writes none).
        java.lang.reflect.Field output = VideoRecorderActivity.class.getDeclaredField("videoPath");
        output.setAccessible(true);
        File clip = new File((String) output.get(recorder));
        // createNewFile returns true only when the file did not exist yet, so the test both places
        // the clip in the video directory and creates it for the later steps.
        assertTrue(clip.getParentFile().equals(StorageDirs.getInstance().getVideoDir()) && clip.createNewFile());

        // Runs the start click's posted work first; before that, ButterKnife would ignore the stop
        // click.
        TalkTesting.settle();
        stop.performClick();
        assertEquals(View.VISIBLE, start.getVisibility());
        return clip;
    }

    @Test
    public void aSentRecordingGoesToThePostEditor() throws Exception {
        // The editor is built before recording. After the recording is sent, it shows the video
        // block and hides the picture grid.
        TalkNewActivity editor = Robolectric.buildActivity(TalkNewActivity.class,
                new Intent().putExtra("categoryId", "1").putExtra("categoryNAME", "亲子阅读")).setup().get();
        recordAndStop();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Uses await rather than a single settle, so looper work and waits are repeated until the
        // recorder is finishing.
        await(() -> recorder.isFinishing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.div_video).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.gv_pics).getVisibility());
    }

    @Test
    public void cancellingARecordingDeletesTheClip() throws Exception {
        File clip = recordAndStop();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the cancel's posted work before checking that the file is gone.
        TalkTesting.settle();
        assertFalse(clip.exists());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void withoutPermissionsTheRecorderSaysWhatItNeeds() {
        Robolectric.buildActivity(VideoRecorderActivity.class).setup();
        // Without granted permissions, setup shows this message at once. It is a framework
        // AlertDialog, unlike the support one that confirms a recording.
        assertEquals("需要授权打开摄像头, 文件系统, 录音功能",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}

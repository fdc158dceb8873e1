/*
 * Opens TalkNewActivity for circle "2" with a logged-in member and publishes posts through its
 * toolbar send item. The tests cover a text post, a post with gallery photos and one with a video.
 * Photos go through the gallery picker activity built from the started intent. The video skips the
 * recorder and is handed over by posting VideoReadyEvent on the default EventBus. After each
 * publish, newest() reads the circle's first listed post from the API to check what the server
 * stored.
 */
package com.dalvotor.books.talk;

import static com.dalvotor.books.talk.TalkTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.event.VideoReadyEvent;
import com.dalvotor.books.module.talk.activity.TalkNewActivity;
import com.dalvotor.books.module.talk.activity.VideoRecorderActivity;

import cn.finalteam.galleryfinal.PickPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Writing a post in a circle, as text, with photos from the gallery, or with a recorded video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkPublishTest {
    @After
    public void settle() {
        TalkTesting.settle();
    }

    /**
     * Built fresh before each test.
     */
    private TalkNewActivity editor;

    @Before
    public void openEditor() throws Exception {
        TestLogin.login("13900000021");
        // The category name extra feeds the screen's title, which the first test checks.
        Intent intent = new Intent().setClassName("com.dalvotor.books", TalkNewActivity.class.getName())
                .putExtra("categoryId", "2").putExtra("categoryNAME", "育儿心得");
        editor = Robolectric.buildActivity(TalkNewActivity.class, intent).setup().get();
        // Send lives in the toolbar menu, so the tests wait until it has been inflated.
        await(() -> editor.mToolbar.getMenu().findItem(R.id.menu_send) != null);
    }

    private void type(String title, String content) {
        ((EditText) editor.findViewById(R.id.et_name)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
    }

    private void send() {
        // Runs the send menu item's action as a tap on it would.
        editor.mToolbar.getMenu().performIdentifierAction(R.id.menu_send, 0);
    }

    private Talk newest() throws Exception {
        // The freshly published post is expected first in the circle's list, so item 0 is taken.
        List<Talk> talks = ApiClient.getTalkApi().listTalks("2", 1, 10, "").execute().body().getTalks();
        return talks.get(0);
    }

    private static File image(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // A 120×90 bitmap compressed as JPEG at quality 90; native graphics mode makes this write
        // real image bytes.
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void aTextPostNeedsATitleAndContent() throws Exception {
        assertEquals("发贴到育儿心得", ((android.widget.TextView) editor.findViewById(R.id.tv_top_title)).getText().toString());
        send();
        // Validation checks the title first, so an empty form is refused for the title.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type("周末去图书馆", "");
        send();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        type("周末去图书馆", "带孩子借了五本绘本。");
        send();
        await(() -> editor.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Talk talk = newest();
        assertEquals("周末去图书馆", talk.getName());
        // A text post carries no pictures and no media.
        assertTrue(talk.getPics().isEmpty() && talk.getMedias().isEmpty());
    }

    @Test
    public void photosFromTheGalleryAreUploadedWithThePost() throws Exception {
        // Two JPEGs in the public Pictures directory give the gallery picker something to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        image(pictures, "a.jpg");
        image(pictures, "b.jpg");
        editor.findViewById(R.id.iv_add).performClick();
        // The add button opens a popup offering photo or video.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.btn_add_pic).performClick();

        Intent pick = shadowOf(editor.getApplication()).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), pick.getComponent().getClassName());
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, pick).setup().get();
        // The picker's views are reached by position: the content root's first child holds the
        // header at index 0 and the photo list at index 1.
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup pickerView = (ViewGroup) root.getChildAt(0);
        ListView photos = (ListView) pickerView.getChildAt(1);
        // The first two photos are selected by position; no row view is passed.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        ((ViewGroup) pickerView.getChildAt(0)).getChildAt(1).performClick();
        // Two photos and the add button.
        assertEquals(3, ((ViewGroup) editor.findViewById(R.id.gv_pics)).getChildCount());

        type("绘本推荐", "这两本孩子很喜欢。");
        send();
        await(() -> editor.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Talk talk = newest();
        assertEquals("绘本推荐", talk.getName());
        // Both selected photos were uploaded with the post.
        assertEquals(2, talk.getPics().size());
    }

    @Test
    public void aRecordedVideoIsUploadedWithItsThumbnail() throws Exception {
        editor.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_add_video).performClick();
        assertEquals(VideoRecorderActivity.class.getName(), shadowOf(editor.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // What the recorder hands back when a recording is sent (the camera is the device).
        File dir = editor.getCacheDir();
        File video = new File(dir, "clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        // The event carries the video path, the thumbnail path and a third value, as the recorder
        // would send it.
        EventBus.getDefault().post(new VideoReadyEvent(video.getPath(), image(dir, "thumb.jpeg").getPath(), 4));
        // With a video attached, the video block shows and the photo grid is hidden.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.div_video).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.gv_pics).getVisibility());

        type("一起读书", "录了一段讲故事的视频。");
        send();
        await(() -> editor.isFinishing());
        // A video post reports success with a different toast from the other posts.
        assertEquals("已发布", ShadowToast.getTextOfLatestToast());
        Talk talk = newest();
        assertEquals(1, talk.getMedias().size());
        // The stored media keeps the video's ".mp4" and the thumbnail's ".jpeg" endings.
        assertTrue(talk.getMedias().get(0).getPath().endsWith(".mp4"));
        assertTrue(talk.getMedias().get(0).getThumb().endsWith(".jpeg"));
    }
}

/*
 * Logs a member in, creates a post with a video through the talk API and opens TalkDetailsActivity
 * on it by id before each test. The post is the list's single header, so row 0 is the post and
 * comments start at row 1, newest first. comment() types into the comment box and sends, then
 * waits until the adapter count grows by exactly one. Praise, reply and video checks read the row
 * views and the started intent.
 */
package com.dalvotor.books.talk;

import static com.dalvotor.books.talk.TalkTesting.await;
import static com.dalvotor.books.talk.TalkTesting.row;
import static com.dalvotor.books.talk.TalkTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.bean.talk.TalkComment;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.video.activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Praise a post, open its video; a post with its comments: comment, reply, praise a comment. */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailsTest {
    @After
    public void settle() {
        TalkTesting.settle();
    }

    private Talk talk;
    private TalkDetailsActivity details;
    private ListView list;

    @Before
    public void openAPost() throws Exception {
        TestLogin.login("13900000031");
        // The media string holds two comma-separated URLs; the video test expects the first as the
        // video and the second as its thumbnail.
        talk = ApiClient.getTalkApi().createTalk("讲故事", "孩子讲的第一个故事。", "http://x/v.mp4,http://x/v.jpg", "1", 1)
                .execute().body().getTalk();
        // The activity is reached through an explicit intent with the post's id, as the list
        // screens would send it.
        Intent intent = new Intent().setClassName("com.dalvotor.books", TalkDetailsActivity.class.getName())
                .putExtra("talkId", talk.getId());
        details = Robolectric.buildActivity(TalkDetailsActivity.class, intent).setup().get();
        list = (ListView) details.findViewById(R.id.lv_list);
        // The wait ends once the post has been added as the list's header.
        await(() -> list.getHeaderViewsCount() == 1);
    }

    private void comment(String text) throws Exception {
        // The count is read before sending, so the wait can require exactly one more item.
        final int before = list.getAdapter().getCount();
        ((EditText) details.findViewById(R.id.et_comment)).setText(text);
        TalkTesting.settle();
        details.findViewById(R.id.btn_send).performClick();
        await(() -> list.getAdapter().getCount() == before + 1);
    }

    @Test
    public void thePostIsPraisedAndItsVideoOpens() throws Exception {
        android.view.View post = row(list, 0);
        assertEquals("讲故事", text(post, R.id.tv_title));
        assertEquals("孩子讲的第一个故事。", text(post, R.id.tv_content));
        // Praising shows a toast and raises the praise count from nothing to "1".
        post.findViewById(R.id.tv_zan).performClick();
        await(() -> "谢谢您的参与".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(post, R.id.tv_zan));

        post.findViewById(R.id.btn_video_preview).performClick();
        Intent play = shadowOf(details.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Both extras come from the comma-separated media string given when the post was created.
        assertEquals("http://x/v.mp4", play.getStringExtra("remote_url"));
        assertEquals("http://x/v.jpg", play.getStringExtra("thumb_url"));
    }

    @Test
    public void commentsAreWrittenRepliedToAndPraised() throws Exception {
        // An empty comment is refused with a toast and nothing is sent.
        details.findViewById(R.id.btn_send).performClick();
        assertEquals("您不想说点什么吗?", ShadowToast.getTextOfLatestToast());

        comment("真棒!");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        android.view.View first = row(list, 1);
        assertEquals("真棒!", text(first, R.id.tv_content));

        // Replying to it: the box says whom it answers, and the reply quotes it.
        first.findViewById(R.id.btn_reply).performClick();
        EditText box = (EditText) details.findViewById(R.id.et_comment);
        // Tapping reply on the comment at row 1 puts its author's nickname into the box's hint.
        assertEquals("回复 " + ((TalkComment) list.getAdapter().getItem(1)).getOwnerNickname(), box.getHint().toString());
        comment("谢谢");
        // The reply is newest, so it takes position 1 and pushes the original to position 2; its
        // parent id must be the original's id and its quote the original's text.
        TalkComment reply = (TalkComment) list.getAdapter().getItem(1);
        assertEquals(((TalkComment) list.getAdapter().getItem(2)).getId(), reply.getParentId());
        assertEquals("真棒!", reply.getQuoteInfo());
        // The reply row shows the parent's nickname before the text, e.g. "回复 " + name + ": 谢谢".
        assertEquals("回复 " + reply.getParentNickname() + ": 谢谢", text(row(list, 1), R.id.tv_content));

        android.view.View praised = row(list, 2);
        // Praise on the original comment, now at row 2, is polled until its count reads "1".
        praised.findViewById(R.id.tv_hit).performClick();
        await(() -> "1".equals(text(praised, R.id.tv_hit)));
    }
}

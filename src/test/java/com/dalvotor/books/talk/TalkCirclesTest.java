/*
 * Drives TalkHomeActivity's pager of post lists (position 0 followed circles, 1 my posts, 2 all
 * circles) and the circle screen, against the shared ApiServer. page() finds a tab's fragment by
 * the FragmentPagerAdapter tag and returns null until its list exists, so openPage can poll it
 * after switching tabs. Intents recorded by the application shadow are turned into TalkActivity or
 * TalkNewActivity by hand. Following, leaving and publishing are then checked on both the circle
 * screen and the home's lists.
 */
package com.dalvotor.books.talk;

import static com.dalvotor.books.talk.TalkTesting.await;
import static com.dalvotor.books.talk.TalkTesting.row;
import static com.dalvotor.books.talk.TalkTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.module.talk.activity.TalkActivity;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.talk.activity.TalkHomeActivity;
import com.dalvotor.books.module.talk.activity.TalkNewActivity;
import com.dalvotor.books.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circles, follow, a circle's posts, my posts: the talk home and the circle screen. */
@RunWith(RobolectricTestRunner.class)
public class TalkCirclesTest {
    @After
    public void settle() {
        TalkTesting.settle();
    }

    /**
     * Rebuilt by each test; the last test replaces it after logging in.
     */
    private TalkHomeActivity home;

    /**
     * Makes sure the shared server exists before any activity sends requests.
     */
    @Before
    public void startServer() throws Exception {
        TalkTesting.server();
    }

    private ListView page(int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager's id and the
        // position, so a tab's fragment can be found before or after it is shown.
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_list);
    }

    private ListView openPage(final int position) throws Exception {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(position);
        // page(position) is looked up again on each poll because the fragment and its adapter
        // appear only after the switch and the load.
        await(() -> page(position) != null && page(position).getAdapter() != null && page(position).getAdapter().getCount() > 0);
        return page(position);
    }

    @Test
    public void loggedOutTheHomeShowsAllCirclesAndTheirPosts() throws Exception {
        home = Robolectric.buildActivity(TalkHomeActivity.class).setup().get();
        // The followed tab asks to log in and sends the visitor on to all circles.
        await(() -> ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem() == 2);
        assertEquals("立即登录, 查看您发表的帖子!", text(page(0).getEmptyView(), R.id.tv_emptymessage));
        ListView all = openPage(2);
        assertEquals("亲子阅读", text(row(all, 0), R.id.tv_title));
        assertEquals("加入", text(row(all, 0), R.id.tv_join));

        // Clicking the first circle starts TalkActivity; the intent is then built into a real
        // activity.
        all.performItemClick(row(all, 0), 0, 0);
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        TalkActivity circle = Robolectric.buildActivity(TalkActivity.class, next).setup().get();
        assertEquals("亲子阅读", text(circle.getWindow().getDecorView(), R.id.tv_top_title));
        ListView posts = (ListView) circle.findViewById(R.id.lv_list);
        await(() -> posts.getAdapter().getCount() > 0);
        // Every post loaded for the circle, not only the visible rows, must carry type id "1".
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            assertEquals("1", ((com.dalvotor.books.bean.talk.Talk) posts.getAdapter().getItem(i)).getTypeId());
        }
        assertEquals("睡前读什么", text(row(posts, posts.getAdapter().getCount() - 1), R.id.tv_title));

        // Writing a post needs a login.
        circle.findViewById(R.id.btn_send).performClick();
        // Logged out, the send button opens LoginActivity, while opening a post still works.
        assertEquals(LoginActivity.class.getName(), shadowOf(circle.getApplication()).getNextStartedActivity().getComponent().getClassName());
        posts.performItemClick(row(posts, 0), 0, 0);
        assertEquals(TalkDetailsActivity.class.getName(), shadowOf(circle.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberFollowsACircleAndWritesInIt() throws Exception {
        TestLogin.login("13900000011");
        home = Robolectric.buildActivity(TalkHomeActivity.class).setup().get();
        // Logged in, the followed tab stays and shows its own empty message instead of sending the
        // member on.
        await(() -> page(0) != null && "您还没有关注任何圈子!".equals(text(page(0).getEmptyView(), R.id.tv_emptymessage)));
        ListView all = openPage(2);
        // The second circle (row 1) is joined from the all-circles list.
        row(all, 1).findViewById(R.id.tv_join).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加入", text(row(all, 1), R.id.tv_join));
        // The join reached the server as a POST to talk/category/join.
        assertTrue(TalkTesting.server().requests().contains("POST talk/category/join"));

        // The circle screen leaves the circle and tells the lists.
        all.performItemClick(row(all, 1), 1, 1);
        // The circle screen opens already marked as joined, since it reflects the follow just
        // made.
        TalkActivity circle = Robolectric.buildActivity(TalkActivity.class, shadowOf(home.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("已加入", text(circle.getWindow().getDecorView(), R.id.tv_join));
        circle.findViewById(R.id.tv_join).performClick();
        await(() -> "成功取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加入", text(circle.getWindow().getDecorView(), R.id.tv_join));
        // The home's row 1 changed back to the join label without being reloaded.
        assertEquals("加入", text(row(all, 1), R.id.tv_join));

        circle.findViewById(R.id.btn_send).performClick();
        Intent write = shadowOf(circle.getApplication()).getNextStartedActivity();
        assertEquals(TalkNewActivity.class.getName(), write.getComponent().getClassName());
        // The editor is started for the circle's id, "2".
        assertEquals("2", write.getStringExtra("categoryId"));

        // Once published, the circle's list shows the new post.
        TalkNewActivity editor = Robolectric.buildActivity(TalkNewActivity.class, write).setup().get();
        // Send is a toolbar menu item, which exists only after the menu is inflated.
        await(() -> editor.mToolbar.getMenu().findItem(R.id.menu_send) != null);
        ((EditText) editor.findViewById(R.id.et_name)).setText("孩子爱上了图书馆");
        ((EditText) editor.findViewById(R.id.et_content)).setText("每周去两次。");
        editor.mToolbar.getMenu().performIdentifierAction(R.id.menu_send, 0);
        ListView posts = (ListView) circle.findViewById(R.id.lv_list);
        // The new post comes first in the circle's list, so row 0 is checked.
        await(() -> editor.isFinishing() && posts.getAdapter().getCount() > 0
                && "孩子爱上了图书馆".equals(text(row(posts, 0), R.id.tv_title)));

        // My posts took the new post before it was first shown; shown now, it lists it once.
        await(() -> page(1).getAdapter().getCount() == 1);
        ListView mine = openPage(1);
        // Waits for the latest progress dialog to close, so no load is still running when the
        // single entry is counted.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, mine.getAdapter().getCount());
    }

    @Test
    public void myPostsNeedALoginAndListOnlyMine() throws Exception {
        home = Robolectric.buildActivity(TalkHomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // Logged out, the my-posts tab answers with a toast and its login prompt.
        await(() -> "您还没有登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即登录, 查看您发表的帖子!", text(page(1).getEmptyView(), R.id.tv_emptymessage));

        TestLogin.login("13900000012");
        // The post is created straight through the API, so the rebuilt home must fetch it from the
        // server.
        com.dalvotor.books.api.ApiClient.getTalkApi().createTalk("我的书单", "这周读完了三本。", "", "1", 0).execute();
        // A new activity is built because the first one was opened logged out.
        home = Robolectric.buildActivity(TalkHomeActivity.class).setup().get();
        ListView mine = openPage(1);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("我的书单", text(row(mine, 0), R.id.tv_title));
        assertFalse(home.isFinishing());
    }
}

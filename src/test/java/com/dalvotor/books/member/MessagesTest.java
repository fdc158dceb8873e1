/*
 * Tests the message inbox, which is read from the local greenDAO store rather than from the
 * server. Before each test, a new member logs in and four messages are inserted, one of them under
 * another member id. The screen is then opened and waited on until its pull-to-refresh load ends.
 * The tests check which rows show and in what order, how opening a row marks it read, and how
 * swipe delete and edit-mode delete remove rows from both the list and the store.
 */
package com.dalvotor.books.member;

import static com.dalvotor.books.member.MemberTestSupport.click;
import static com.dalvotor.books.member.MemberTestSupport.login;
import static com.dalvotor.books.member.MemberTestSupport.refreshed;
import static com.dalvotor.books.member.MemberTestSupport.row;
import static com.dalvotor.books.member.MemberTestSupport.server;
import static com.dalvotor.books.member.MemberTestSupport.settle;
import static com.dalvotor.books.member.MemberTestSupport.text;
import static com.dalvotor.books.member.MemberTestSupport.tipText;
import static com.dalvotor.books.member.MemberTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.gen.dao.NoteMessageDao;
import com.dalvotor.books.module.member.activity.MyMessageActivity;
import com.dalvotor.books.module.talk.activity.TalkHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message inbox from the local store (newest first, read state) and deleting messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Static, so it survives across test instances; appending it to the prefix gives each test a
     * different phone number.
     */
    private static int phones = 0;
    private NoteMessageDao dao;
    private MyMessageActivity screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        server();
        login("1390000050" + phones++);
        dao = App.getInstance().getDaoSession().getNoteMessageDao();
        String me = UserPrefs.getInstance().getMemberId();
        // Three of the four rows carry the logged-in member id; the row tagged someone-else must
        // not be listed, which is why the count below is 3 and not 4.
        dao.insert(new NoteMessage(null, "会员到期", "会员即将到期", "2026-11-30", "", "0", "", false, me, ""));
        dao.insert(new NoteMessage(null, "借阅提醒", "请按时还书", "2026-12-01", "", "0", "", false, me, ""));
        dao.insert(new NoteMessage(null, "别人的信息", "不是我的", "2026-12-02", "", "0", "", false, "someone-else", ""));
        // The newest of my messages and the only one with the @bbs argument; the test expects
        // opening it to start TalkHomeActivity.
        dao.insert(new NoteMessage(null, "阅享圈上新", "快来看看", "2026-12-03", "@bbs", "0", "", false, me, ""));
        screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // Waits for the refresh to end so the adapter is filled before any test reads it.
        refreshed(screen);
        list = (ListView) screen.findViewById(R.id.lv_list);
    }

    /**
     * Fires a toolbar menu item by id and then runs what it posted.
     */
    private void menu(int id) {
        screen.mToolbar.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    @Test
    public void showsMyMessagesNewestFirstAndOpensOneAsRead() throws Exception {
        // Newest first: the last-inserted of my messages heads the list, followed by the one dated
        // before it.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("阅享圈上新", text(row(list, 0), R.id.tv_title));
        assertEquals("借阅提醒", text(row(list, 1), R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_unread).getVisibility());

        // Clicking the message body starts the talk screen and marks that message read in the
        // store.
        click(row(list, 0).findViewById(R.id.tv_message));
        assertEquals(TalkHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // detachAll clears greenDAO's identity scope, so the query reloads the row from the
        // database instead of returning the cached entity object.
        dao.detachAll();
        assertTrue(dao.queryBuilder().where(NoteMessageDao.Properties.Title.eq("阅享圈上新")).unique().isRead());
        // The unread marker is redrawn later through the looper, so it is polled rather than
        // asserted at once.
        waitUntil(() -> row(list, 0).findViewById(R.id.tv_unread).getVisibility() == View.INVISIBLE);

        // A click on the title rather than the body also marks a message read, here the second
        // row.
        click(row(list, 1).findViewById(R.id.tv_title));
        dao.detachAll();
        assertTrue(dao.queryBuilder().where(NoteMessageDao.Properties.Title.eq("借阅提醒")).unique().isRead());
    }

    @Test
    public void deletesOneBySwipeAndTheCheckedMessagesInEditMode() throws Exception {
        // The table count covers every row, including the other member's, so after each delete it
        // stays one above the list count: 2 and 3 here, 1 and 2 later, 0 and 1 at the end.
        click(row(list, 2).findViewById(R.id.btn_delete));
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(3, dao.count());

        // Edit mode shows the tab bar with the bulk buttons and a check mark on each row.
        menu(R.id.menu_edit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_checked).getVisibility());
        // With nothing checked, btn_next only shows the tip and removes nothing.
        click(screen.findViewById(R.id.btn_next));
        assertEquals("还没有选择信息!", tipText());

        // Checking row 1 and pressing btn_next deletes it, leaving the newest message as the only
        // row.
        click(row(list, 1).findViewById(R.id.iv_checked));
        click(screen.findViewById(R.id.btn_next));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("阅享圈上新", text(row(list, 0), R.id.tv_title));
        assertEquals(2, dao.count());

        // The test expects btn_prev followed by btn_next to delete the last of my messages.
        click(screen.findViewById(R.id.btn_prev));
        click(screen.findViewById(R.id.btn_next));
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(1, dao.count());
    }
}

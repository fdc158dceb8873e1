/*
 * Checks the favourites and my-comments screens, each with two pager pages, for a fresh account
 * per test. Favourites and comments are first created through ApiClient's services, and then the
 * screen is built. page() switches the pager to the wanted index and returns the list of the
 * fragment of the given class once its load has finished. Rows are then read, tapped and counted
 * down to empty.
 */
package com.dalvotor.books.member;

import static com.dalvotor.books.member.MemberTestSupport.click;
import static com.dalvotor.books.member.MemberTestSupport.login;
import static com.dalvotor.books.member.MemberTestSupport.row;
import static com.dalvotor.books.member.MemberTestSupport.text;
import static com.dalvotor.books.member.MemberTestSupport.server;
import static com.dalvotor.books.member.MemberTestSupport.settle;
import static com.dalvotor.books.member.MemberTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.MainApi;
import com.dalvotor.books.module.member.activity.MyCommentListActivity;
import com.dalvotor.books.module.member.activity.MyFavActivity;
import com.dalvotor.books.module.member.fragment.MyBookCommentListFragment;
import com.dalvotor.books.module.member.fragment.MyFavBookListFragment;
import com.dalvotor.books.module.member.fragment.MyFavTalkListFragment;
import com.dalvotor.books.module.member.fragment.MyTalkCommentListFragment;

import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My favourites (books and posts: remove, add a book to the bag) and my comments (book and post). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesCommentsTest {
    /**
     * A static counter gives each test its own login (13900000400, then 13900000401 and so on), so
     * one test's favourites and comments do not appear in another.
     */
    private static int phones = 0;
    private String talkId;

    @Before
    public void logIn() throws Exception {
        server();
        login("1390000040" + phones++);
        // The id of the first listed post is kept for the post favourite and the post reply.
        talkId = ApiClient.getTalkApi().listTalks("1", 1, 10, "").execute().body().getTalks().get(0).getId();
    }

    /** The list of the pager's page of the given fragment class, once that page is shown and loaded. */
    private static ListView page(FragmentActivity screen, int index, Class<? extends Fragment> type, int listId) throws Exception {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(index);
        settle();
        // Matching by fragment class rather than by index finds the right page in whatever order
        // the fragment manager holds them.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                ListView list = (ListView) f.getView().findViewById(listId);
                // The page counts as ready when the pull-to-refresh layout has stopped refreshing,
                // the request log is not empty and the adapter is set. A fragment without a view
                // throws inside the wait.
                waitUntil(() -> !((in.srain.cube.views.ptr.PtrFrameLayout) f.getView().findViewById(R.id.ptr)).isRefreshing()
                        && server().requests().size() > 0 && list.getAdapter() != null);
                return list;
            }
        }
        // Reached when no fragment of that class is attached.
        throw new AssertionError(type + " not shown");
    }



    @Test
    public void listsFavouriteBooksPutsOneInTheBagAndRemovesIt() throws Exception {
        MainApi api = ApiClient.getPrimaryService();
        // Book "2" is favourited with 0 as the second argument; the post later uses 2.
        api.addFavorite("2", 0).execute();
        MyFavActivity screen = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        settle();
        ListView books = page(screen, 0, MyFavBookListFragment.class, R.id.lv_books);
        waitUntil(() -> books.getAdapter().getCount() == 1);
        assertEquals("小熊去上学", text(row(books, 0), R.id.tv_title));

        click(row(books, 0).findViewById(R.id.btn_join));
        waitUntil(() -> "已经加入书袋!".equals(ShadowToast.getTextOfLatestToast()));
        // The bag count is read back from the API, so the tap must have reached the server.
        assertEquals(1, api.loadCartCount().execute().body().getTotalCnt());

        // Row 0 is rebuilt for the delete, and removing it empties the list.
        click(row(books, 0).findViewById(R.id.btn_delete));
        waitUntil(() -> books.getAdapter().getCount() == 0);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsFavouritePostsAndRemovesOne() throws Exception {
        ApiClient.getPrimaryService().addFavorite(talkId, 2).execute();
        MyFavActivity screen = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        settle();
        ListView posts = page(screen, 1, MyFavTalkListFragment.class, R.id.lv_list);
        waitUntil(() -> posts.getAdapter().getCount() == 1);
        assertEquals("睡前读什么", text(row(posts, 0), R.id.tv_title));

        click(row(posts, 0).findViewById(R.id.btn_delete));
        waitUntil(() -> posts.getAdapter().getCount() == 0);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsMyBookReviewsAndPostReplies() throws Exception {
        // A book review and a post reply are created before the screen opens, so each page should
        // list exactly one entry.
        ApiClient.getPrimaryService().createBookComment("3", "星星真好看", 1).execute();
        ApiClient.getTalkApi().createComment(talkId, "我们读小熊", "").execute();
        MyCommentListActivity screen = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
        settle();
        ListView reviews = page(screen, 0, MyBookCommentListFragment.class, R.id.lv_list);
        waitUntil(() -> reviews.getAdapter().getCount() == 1);
        assertEquals("星星真好看", text(row(reviews, 0), R.id.tv_content));

        // The replies page is reached by switching the same pager to index 1.
        ListView replies = page(screen, 1, MyTalkCommentListFragment.class, R.id.lv_list);
        waitUntil(() -> replies.getAdapter().getCount() == 1);
        assertEquals("我们读小熊", text(row(replies, 0), R.id.tv_content));
    }
}

/*
 * Opens the ranking, borrowing, recommendation and all-reviews screens and checks what their lists
 * load and where a tap leads. Most of these screens hold their lists in ViewPager pages. page()
 * finds the list inside whichever attached fragment reports itself visible, and rowText() reads a
 * view from a freshly built row. Counts are awaited rather than asserted, since loading completes
 * after the screen is built.
 */
package com.dalvotor.books.book;

import static com.dalvotor.books.book.BookTestSupport.click;
import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.book.BookTestSupport.server;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.module.book.activity.BookBorrowActivity;
import com.dalvotor.books.module.book.activity.BookCommentActivity;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.activity.BookRecommend2Activity;
import com.dalvotor.books.module.book.activity.BookRecommendActivity;
import com.dalvotor.books.module.book.activity.BookTopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Borrowable books by type, the borrowing ranking, recommended lists, all reviews. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Before
    public void start() throws Exception {
        // Every test starts from server(); only the recommendation test logs in as well.
        server();
    }

    /** The list (or grid) of the pager page on screen. */
    private static AdapterView<?> page(FragmentActivity screen, int listId) {
        // The current index is used only in the failure message. The list returned comes from the
        // first fragment, in the fragment manager's order, that has a visible hint and a view.
        int current = ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // getFragments() can hold null entries, and pages without a view are skipped.
            if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                return (AdapterView<?>) f.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page " + current);
    }

    private static String rowText(AdapterView<?> list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void rankingShowsMostBorrowedThenMostCommented() throws Exception {
        BookTopActivity top = Robolectric.buildActivity(BookTopActivity.class).setup().get();
        waitUntil(() -> page(top, R.id.lv_books).getAdapter().getCount() == 5);
        // Row 0 of the borrowing ranking shows rank 1.
        assertEquals("1", rowText(page(top, R.id.lv_books), 0, R.id.tv_top));

        ((ViewPager) top.findViewById(R.id.pager)).setCurrentItem(1);
        // Switching to page 1 must send the comment ranking request and fill that page's list with
        // 5 rows.
        waitUntil(() -> server().requests().contains("GET book/top/comment") && page(top, R.id.lv_books).getAdapter().getCount() == 5);
    }

    @Test
    public void borrowTabsFilterPictureBooks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookBorrowActivity.class).putExtra("index", 1);
        BookBorrowActivity borrow = Robolectric.buildActivity(BookBorrowActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup before the grid is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The grid's adapter may still be unset, so it is null-checked before its count of 3 is
        // read.
        waitUntil(() -> page(borrow, R.id.gv_datas).getAdapter() != null && page(borrow, R.id.gv_datas).getAdapter().getCount() == 3);
        AdapterView<?> grid = page(borrow, R.id.gv_datas);
        // performItemClick takes the row view, its position and its id; both 0 here address the
        // first book.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(BookDetailsActivity.class.getName(), shadowOf(borrow).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendationsForAMemberToBeAndNotRecommendingABook() throws Exception {
        login("13900000061");
        BookRecommendActivity grid = Robolectric.buildActivity(BookRecommendActivity.class).setup().get();
        waitUntil(() -> ((TextView) grid.findViewById(R.id.tv_more)).getText().toString().equals("为您推荐了5本书,请选择借阅"));
        assertEquals("开通会员", ((TextView) grid.findViewById(R.id.btn_test)).getText().toString());

        BookRecommend2Activity list = Robolectric.buildActivity(BookRecommend2Activity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_list);
        waitUntil(() -> "加入会员".equals(((TextView) list.findViewById(R.id.btn_test)).getText().toString()));
        // Header and footer views count in the wrapped adapter, so they are added in. With one
        // header and no footer, for example, 5 books give a count of 6.
        waitUntil(() -> rows.getAdapter().getCount() == 5 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Index getHeaderViewsCount() is the first book row, past any headers.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_dotnotrecommand).getVisibility());
        click(first.findViewById(R.id.btn_dotnotrecommand));
        // Declining a recommendation removes its row, so 5 books become 4.
        waitUntil(() -> rows.getAdapter().getCount() == 4 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allReviewsOpenTheirBook() throws Exception {
        BookCommentActivity comments = Robolectric.buildActivity(BookCommentActivity.class).setup().get();
        waitUntil(() -> page(comments, R.id.lv_list).getAdapter().getCount() > 0);
        AdapterView<?> list = page(comments, R.id.lv_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details intent must carry a non-empty bookId; a missing extra fails here with a
        // NullPointerException.
        assertTrue(next.getStringExtra("bookId").length() > 0);
    }
}

/*
 * Opens MainActivity against the shared server and waits until the home grids are filled, five hot
 * books and four icon tiles, before each test. The tests then check that the header notice,
 * banner, icon tiles and ad tiles start the screens their links name, that a hot book opens its
 * details, and that the second tab shows posts instead of books. They also check UrlRouter
 * directly: an "@name" it knows opens an in-app screen, an http link opens the browser screen, and
 * an unknown name or an empty string opens nothing.
 */
package com.dalvotor.books.start;

import static com.dalvotor.books.start.StartTesting.nextStarted;
import static com.dalvotor.books.start.StartTesting.server;
import static com.dalvotor.books.TestSteps.tap;
import static com.dalvotor.books.start.StartTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.module.book.activity.BookBorrowActivity;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.activity.BookRecommendActivity;
import com.dalvotor.books.module.book.activity.BookTopActivity;
import com.dalvotor.books.module.member.activity.DeliverInfoActivity;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.ui.activity.H5BrowserActivity;
import com.dalvotor.books.ui.activity.MainActivity;
import com.dalvotor.books.util.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home header and its links, hot books, hot posts: the home tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built anew for each test by openHome.
     */
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        // Called before the activity is built so the server exists when the home requests go out;
        // its result is not needed.
        server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both grids must be filled, since the tests tap items in each.
        waitUntil(() -> grid(R.id.gv_home_bookhot).getCount() == 5 && grid(R.id.gv_home_icon).getCount() == 4);
    }

    private AdapterView<?> grid(int id) {
        return (AdapterView<?>) main.findViewById(id);
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // An item not laid out has no child view, so the adapter builds one; position doubles as
        // the item id passed to the click.
        View item = grid.getChildAt(position) != null ? grid.getChildAt(position) : grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(item, position, position);
    }

    @Test
    public void headerShowsTheNoticeAndItsBannerAndTilesFollowTheirLinks() throws Exception {
        TextView notice = (TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.btn_notice)).getCurrentView();
        assertEquals("本周五配送时间调整为下午", notice.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.div_ad).getVisibility());

        // The banner's tappable view is the second child of adBanner's first child; its link leads
        // to BookTopActivity.
        tap(((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.adBanner)).getChildAt(0)).getChildAt(1));
        // nextStarted takes each started activity off the queue, so every assert sees only the
        // screen its own tap started.
        assertEquals(BookTopActivity.class.getName(), nextStarted());
        tapItem(grid(R.id.gv_home_icon), 0);
        assertEquals(BookBorrowActivity.class.getName(), nextStarted());
        tapItem(grid(R.id.gv_home_ads), 0);
        assertEquals(MemberLevelActivity.class.getName(), nextStarted());
        tap(main.findViewById(R.id.btn_notice));
        assertEquals(DeliverInfoActivity.class.getName(), nextStarted());
    }

    @Test
    public void hotBookOpensItsDetails() throws Exception {
        tapItem(grid(R.id.gv_home_bookhot), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The hot books carry ids 1 to 5, so any of them matches the pattern.
        assertTrue(next.getStringExtra("bookId").matches("[1-5]"));
    }

    @Test
    public void secondTabShowsTheHotPosts() throws Exception {
        // Selects the "Hot posts" tab on the indicator, which shows lv_home_talks and hides the
        // hot books grid.
        MainScreenTest.click(main.findViewById(R.id.indicator), "Hot posts");
        AdapterView<?> talks = (AdapterView<?>) main.findViewById(R.id.lv_home_talks);
        assertEquals(View.VISIBLE, talks.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.gv_home_bookhot).getVisibility());
        assertTrue(talks.getAdapter().getCount() > 0);
    }

    @Test
    public void routerOpensInAppScreensForAtNamesAndTheBrowserForTheRest() throws Exception {
        UrlRouter.routeUrl(main, "@book_recommend");
        assertEquals(BookRecommendActivity.class.getName(), nextStarted());
        UrlRouter.routeUrl(main, "http://example.org/a");
        assertEquals(H5BrowserActivity.class.getName(), nextStarted());
        // Neither an unknown "@" name nor an empty string starts anything, so the queue, emptied
        // by the calls above, is still empty.
        UrlRouter.routeUrl(main, "@unknown");
        UrlRouter.routeUrl(main, "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Drives the borrow-order screens against the stub ApiServer: the order list with its tab badge,
 * an order's detail screen and the action its button takes in each state, rating, keeping books
 * and delivery info. Each test logs a member in through Bag, places an order with Bag.order and
 * moves it on with the server's ship or the API's confirmReceipt. Screens are opened with an
 * intent built here from a freshly loaded Borrow or with the one a screen just started, and
 * tearDown closes them all.
 */
package com.dalvotor.books.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.MainApi;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.module.book.activity.BorrowOrderDetailsActivity;
import com.dalvotor.books.module.book.activity.BorrowOrderReturnActivity;
import com.dalvotor.books.module.member.activity.BookLeaveActivity;
import com.dalvotor.books.module.member.activity.DeliverInfoActivity;
import com.dalvotor.books.module.member.activity.MyBorrowListActivity;
import com.dalvotor.books.module.member.activity.MyBorrowPjActivity;
import com.dalvotor.books.module.member.fragment.MyBorrowListFragment;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My borrow orders: the list, an order's details (cancel, receipt, return), rating, keeping books, delivery info. */
@RunWith(RobolectricTestRunner.class)
public class BorrowOrdersTest {

    @After
    public void tearDown() {
        Bag.closeAll();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the activity has started another one and takes that intent off the queue.
     */
    private static Intent started(Activity activity) throws Exception {
        Bag.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Loads the order anew, so an intent carries its state after ship or confirmReceipt rather
     * than an earlier copy.
     */
    private static Borrow borrow(MainApi api, String borrowId) throws Exception {
        return api.loadBorrowDetail(borrowId).execute().body().getData();
    }

    /**
     * Builds the intent a list would send: the order under key and the tab number under "type";
     * the tests pass 2 for the delivered order, 4 once it is on hand and 3 for rating.
     */
    private static Intent intent(Class<?> type, String key, java.io.Serializable borrow, int tab) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, borrow).putExtra("type", tab);
    }

    /**
     * Reads the text from the second child of the latest toast's view, for toasts shown with their
     * own view instead of plain text.
     */
    private static String tip() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    /** The placed order in the first tab with its badge; its details and delivery progress; cancel. */
    @Test
    public void listAndCancelAnOrder() throws Exception {
        MainApi api = Bag.member(true, true);
        String borrowId = Bag.order(api, "5");
        // index 0 opens the list on its first tab.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyBorrowListActivity.class).putExtra("index", 0);
        MyBorrowListActivity orders = Bag.open(MyBorrowListActivity.class, start);
        // The first tab's badge shows the one placed order.
        Bag.waitFor(() -> text(orders, R.id.tv_count_1).equals("1"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_count_1).getVisibility());
        // Only the fragment whose user-visible hint is set is the shown tab, and its list is the
        // one checked.
        ListView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments())
            if (f instanceof MyBorrowListFragment && f.getUserVisibleHint()) list = (ListView) f.getView().findViewById(R.id.lv_books);
        // Copied into an effectively final variable so the lambdas below can use it.
        ListView rows = list;
        Bag.waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(borrowId, ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("1本", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        // Clicking the row starts the detail screen with type 1 for this tab.
        rows.performItemClick(row, 0, 0);
        Intent details = started(orders);
        assertEquals(1, details.getIntExtra("type", -1));
        BorrowOrderDetailsActivity screen = Bag.open(BorrowOrderDetailsActivity.class, details);
        ListView delivers = (ListView) screen.findViewById(R.id.lv_list);
        // A placed order has one delivery step, submitted and waiting, and its action button
        // cancels it.
        Bag.waitFor(() -> delivers.getAdapter().getCount() == 1);
        View progress = delivers.getAdapter().getView(0, null, delivers);
        assertTrue(((TextView) progress.findViewById(R.id.tv_title)).getText().toString().endsWith("订单已提交，等待配送"));
        assertEquals("取消订单", text(screen, R.id.btn_action));
        Bag.click(screen.findViewById(R.id.btn_action));
        Bag.waitFor(screen::isFinishing);
        assertEquals("订单已取消!", ShadowToast.getTextOfLatestToast());
        // (the app's GETs are cached for 6 s, so the server is asked for the cancelled orders, type 99)
        assertEquals(borrowId, api.loadBorrowList(1, 10, 99).execute().body().getDatas().get(0).getId());
    }

    /** A delivered order (receipt) and books on hand (the return screen). */
    @Test
    public void confirmReceiptThenReturnTheBooks() throws Exception {
        MainApi api = Bag.member(true, true);
        String borrowId = Bag.order(api, "5");
        // Shipping makes the order deliverable, so its detail screen offers the receipt action.
        Bag.server.ship(borrowId);
        BorrowOrderDetailsActivity delivered = Bag.open(BorrowOrderDetailsActivity.class,
                intent(BorrowOrderDetailsActivity.class, "borrow", borrow(api, borrowId), 2));
        assertEquals("确认签收", text(delivered, R.id.btn_action));
        Bag.click(delivered.findViewById(R.id.btn_action));
        Bag.waitFor(delivered::isFinishing);
        assertEquals("确认收货成功!", ShadowToast.getTextOfLatestToast());

        // Loaded again after receipt and opened with type 4, the screen's action starts
        // BorrowOrderReturnActivity.
        BorrowOrderDetailsActivity onHand = Bag.open(BorrowOrderDetailsActivity.class,
                intent(BorrowOrderDetailsActivity.class, "borrow", borrow(api, borrowId), 4));
        Bag.click(onHand.findViewById(R.id.btn_action));
        Intent returnIntent = shadowOf(onHand).getNextStartedActivity();
        assertEquals(BorrowOrderReturnActivity.class.getName(), returnIntent.getComponent().getClassName());
        BorrowOrderReturnActivity ret = Bag.open(BorrowOrderReturnActivity.class, returnIntent);
        assertEquals(borrowId, text(ret, R.id.tv_num));
        Bag.click(ret.findViewById(R.id.btn_submit));
        // Submitting the return shows a confirm dialog; confirming finishes the screen and leaves
        // nothing counted under getCount_4.
        assertTrue(Bag.dialogMessage(ret).startsWith("还书请求提交成功。"));
        Bag.clickDialog(ret, true);
        assertTrue(ret.isFinishing());
        assertEquals(0, api.loadBorrowCount().execute().body().getData().getCount_4());
    }

    /** Rating an order: stars are required, then the rating is saved. */
    @Test
    public void rateAFinishedBorrow() throws Exception {
        MainApi api = Bag.member(true, true);
        String borrowId = Bag.order(api, "5");
        Bag.server.ship(borrowId);
        // Signing for the shipped order is what lets it be rated.
        api.confirmReceipt(borrowId).execute();
        MyBorrowPjActivity rate = Bag.open(MyBorrowPjActivity.class,
                intent(MyBorrowPjActivity.class, "borrow", borrow(api, borrowId), 3));
        // Saving with no stars is refused with a tip.
        Bag.click(rate.findViewById(R.id.btn_save));
        assertEquals("请输入评分", tip());
        // One ACTION_DOWN at x 1000, y 1 is dispatched to each of the three star bars so each has
        // a rating before saving.
        for (int id : new int[]{R.id.starBarFw, R.id.starBarWl, R.id.starBarSp})
            rate.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1000, 1, 0));
        ((TextView) rate.findViewById(R.id.et_content)).setText("送书很快");
        Bag.click(rate.findViewById(R.id.btn_save));
        Bag.waitFor(rate::isFinishing);
        assertEquals("评价成功", tip());
        // Once rated, nothing stays counted under getCount_3.
        assertEquals(0, api.loadBorrowCount().execute().body().getData().getCount_3());
    }

    /** Keeping books, up to payment: nothing chosen is refused; a chosen book opens the payment screen, unpaid. */
    @Test
    public void keepABorrowedBook() throws Exception {
        MainApi api = Bag.member(true, true);
        String borrowId = Bag.order(api, "5");
        Bag.server.ship(borrowId);
        api.confirmReceipt(borrowId).execute();
        // Opened with no intent; the screen loads the member's books on hand itself, here the one
        // from the order.
        BookLeaveActivity keep = Bag.open(BookLeaveActivity.class, null);
        ListView list = (ListView) keep.findViewById(R.id.lv_list);
        Bag.waitFor(() -> list.getAdapter().getCount() == 1);
        Bag.click(keep.findViewById(R.id.btn_submit));
        assertEquals("您还没有选择留存的图书!", ShadowToast.getTextOfLatestToast());
        // Joining the row's book updates the count and subtotal at once, 20.80 for book 5.
        Bag.click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_join));
        assertEquals("共留存:1本图书", text(keep, R.id.tv_count));
        assertEquals("小计:20.80元", ((TextView) ((View) keep.findViewById(R.id.btn_submit).getParent()).findViewById(R.id.tv_price)).getText().toString());
        Bag.click(keep.findViewById(R.id.btn_submit));
        Intent pay = started(keep);
        assertEquals(PaymentWayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the same price as a string extra; the test stops before paying.
        assertEquals("20.80", pay.getStringExtra("payPrice"));
    }

    /** Delivery information, with the login bar only when logged out. */
    @Test
    public void deliveryInformation() throws Exception {
        Bag.member(true, true);
        // reset drops the login just made, so the screen opens logged out and shows the login bar.
        UserPrefs.getInstance().reset();
        DeliverInfoActivity info = Bag.open(DeliverInfoActivity.class, null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ly_bar).getVisibility());
        assertEquals("立即登录, 查看我的配送信息", text(info, R.id.tv_buy));
        // Tapping the bar starts LoginActivity.
        Bag.click(info.findViewById(R.id.tv_buy));
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}

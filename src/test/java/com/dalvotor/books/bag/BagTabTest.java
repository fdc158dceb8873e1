/*
 * Drives the bag tab of MainActivity end to end against the stub ApiServer. Each test logs a fresh
 * member in through Bag.member, fills the bag through the API and opens the tab. It then taps
 * views and checks the status text, toasts, confirm dialogs and the activities started. openBag,
 * row and started give the tab's list, a row and the next launched intent. tearDown destroys every
 * screen opened, so none stays on the shared event bus into the next test.
 */
package com.dalvotor.books.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.MainApi;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.module.book.activity.BorrowBookActivity;
import com.dalvotor.books.module.member.activity.MyAddressSelectActivity;
import com.dalvotor.books.module.member.activity.MyBorrowListActivity;
import com.dalvotor.books.module.member.activity.YajinPayActivity;
import com.dalvotor.books.ui.activity.H5BrowserActivity;
import com.dalvotor.books.ui.activity.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bag tab MainActivity shows (TabBookcaseV2): allowance, selecting, borrowing, blockers, editing, reserving. */
@RunWith(RobolectricTestRunner.class)
public class BagTabTest {
    /**
     * Set by openBag, or directly in the Mine test, and read by started and by the lambdas that
     * wait on the tab.
     */
    private MainActivity main;
    /**
     * Root view of the bag fragment, found by its tag; the status text and the edit and finish
     * buttons are looked up in it.
     */
    private View bag;

    @After
    public void tearDown() {
        Bag.closeAll();
    }

    private ListView openBag(int rows) throws Exception {
        main = Bag.open(MainActivity.class, null);
        Bag.click(main.findViewById(R.id.tab_bookcase));
        // The fragment is only added after the tab tap has run, so it is waited for rather than
        // looked up at once.
        Bag.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_bookcase_v2") != null);
        bag = main.getSupportFragmentManager().findFragmentByTag("tab_bookcase_v2").getView();
        // The test clock stands still while the looper runs: the pull-to-refresh header moves at once.
        PtrFrameLayout ptr = (PtrFrameLayout) bag.findViewById(R.id.ptr);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ListView list = (ListView) bag.findViewById(R.id.lv_list);
        // Waiting for the exact count, not just a non-empty list, means a test never acts on a
        // partly loaded bag.
        Bag.waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Builds a new view from the adapter each call, so it reflects the adapter's current data;
     * tests call it again after a change instead of reusing an old row.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits until MainActivity has started something, then takes that intent off the queue, so two
     * calls return two successive launches.
     */
    private Intent started() throws Exception {
        Bag.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The allowance, ticking books (confirmed with the server), borrowing them with an address. */
    @Test
    public void borrowBooksFromTheBag() throws Exception {
        // A member with a paid plan who kept the deposit, so books can be ticked.
        MainApi api = Bag.member(true, true);
        api.putCart("3").execute();
        api.putCart("5").execute();
        ListView list = openBag(2);
        // The status line shows an allowance of 3 and nothing selected yet.
        Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).equals("本次可借:3本 已选择:0本"));

        Bag.click(bag.findViewById(R.id.btn_shopcar_finish));
        assertEquals("请选择图书!", ShadowToast.getTextOfLatestToast());
        Bag.click(row(list, 0).findViewById(R.id.ic_check));
        Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).endsWith("已选择:1本"));
        Bag.click(bag.findViewById(R.id.btn_shopcar_finish));
        // With only one book ticked, finishing shows a confirm dialog instead of starting the
        // borrow; confirming closes it and the test goes on ticking.
        assertEquals("你还能选择: 1本! ", Bag.dialogMessage(main));
        Bag.clickDialog(main, true);
        Bag.click(row(list, 1).findViewById(R.id.ic_check));
        Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).endsWith("已选择:2本"));

        Bag.click(bag.findViewById(R.id.btn_shopcar_finish));
        // Robolectric does not launch started activities itself, so the intent is taken and
        // BorrowBookActivity is opened by hand with it.
        Intent intent = started();
        assertEquals(BorrowBookActivity.class.getName(), intent.getComponent().getClassName());
        BorrowBookActivity borrow = Bag.open(BorrowBookActivity.class, intent);
        assertEquals("共借阅:2本", text(borrow.getWindow().getDecorView(), R.id.tv_count));
        Bag.click(borrow.findViewById(R.id.btn_submit));
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
        // The address is created through the API, then picked on the select screen, whose list
        // must show it.
        Bag.address(api);
        Bag.click(borrow.findViewById(R.id.tv_address));
        Intent pick = shadowOf(borrow).getNextStartedActivity();
        assertEquals(MyAddressSelectActivity.class.getName(), pick.getComponent().getClassName());
        MyAddressSelectActivity select = Bag.open(MyAddressSelectActivity.class, pick);
        ListView addresses = (ListView) select.findViewById(R.id.lv_addresses);
        Bag.waitFor(() -> addresses.getAdapter().getCount() == 1);
        Bag.click(addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.btn_select));
        // Selecting the row finishes the picker, and the borrow screen shows the address fields
        // joined by spaces.
        assertTrue(select.isFinishing());
        assertEquals("浙江省 杭州市 西湖区 文三路1号 王小明 13800000000", text(borrow.getWindow().getDecorView(), R.id.tv_address));
        Bag.click(borrow.findViewById(R.id.btn_submit));
        Bag.waitFor(borrow::isFinishing);
        assertEquals("借阅成功!", ShadowToast.getTextOfLatestToast());
        // After a successful submit the server counts one order under getCount_1.
        assertEquals(1, api.loadBorrowCount().execute().body().getData().getCount_1());
        // The borrowed books leave the bag, so the list empties once the tab reloads.
        Bag.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /** What blocks ticking and borrowing: no plan, no deposit (401), out of stock (402), too many. */
    @Test
    public void selectingIsRefusedWhenTheRulesSayNo() throws Exception {
        // First case: a member with no plan; ticking shows a toast and the box stays unticked.
        Bag.member(false, false).putCart("1").execute();
        ListView list = openBag(1);
        Bag.click(row(list, 0).findViewById(R.id.ic_check));
        assertEquals("您的借阅次数为0", ShadowToast.getTextOfLatestToast());
        // A new row view is built here, so this checks the adapter's state, not the view that was
        // tapped.
        assertFalse(row(list, 0).findViewById(R.id.ic_check).isSelected());
        // Screens are closed between cases so the next MainActivity is the only one on the event
        // bus.
        Bag.closeAll();

        // Second case: a plan, but the deposit asked back; ticking opens YajinPayActivity with a
        // toast.
        Bag.member(true, false).putCart("1").execute();
        list = openBag(1);
        Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).startsWith("本次可借:3本"));
        Bag.click(row(list, 0).findViewById(R.id.ic_check));
        assertEquals(YajinPayActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("您还没有支付押金!", ShadowToast.getTextOfLatestToast());
        Bag.closeAll();

        // Third case: four books in the bag against an allowance of 3.
        MainApi api = Bag.member(true, true);
        for (String id : new String[]{"1", "2", "3", "4"}) api.putCart(id).execute();
        list = openBag(4);
        Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).startsWith("本次可借:3本"));
        // Book 4 is out of stock, as the reserve test also shows, so ticking it gives a dialog
        // naming the book.
        Bag.click(row(list, 3).findViewById(R.id.ic_check));
        assertEquals("恐龙大百科没有库存了!请从书袋里再选选吧", Bag.dialogMessage(main));
        Bag.clickDialog(main, true);
        for (int i = 0; i < 3; i++) {
            Bag.click(row(list, i).findViewById(R.id.ic_check));
            // n copies i because a lambda can only capture an effectively final variable.
            int n = i + 1;
            Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).endsWith("已选择:" + n + "本"));
        }
        View fourth = row(list, 3);
        // A fourth tick past the three selected is refused with a toast and leaves the row
        // unticked.
        Bag.click(fourth.findViewById(R.id.ic_check));
        assertEquals("本次借阅最多只能借阅3本", ShadowToast.getTextOfLatestToast());
        assertFalse(row(list, 3).findViewById(R.id.ic_check).isSelected());
    }

    /** Borrowing from the bag: an unsigned order (406), then books on hand (405). */
    @Test
    public void pendingOrdersAreSignedAndReturnedFromTheBag() throws Exception {
        // Book 5 is ordered and shipped by the stub server, so the member has an unsigned order.
        MainApi api = Bag.member(true, true);
        String borrowId = Bag.order(api, "5");
        Bag.server.ship(borrowId);
        api.putCart("1").execute();
        api.putCart("3").execute();
        ListView list = openBag(2);
        Bag.waitFor(() -> text(bag, R.id.tv_shopcar_status).startsWith("本次可借:3本"));

        // Ticking while an order is unsigned shows a dialog; its cancel button opens the order
        // list at index 1.
        Bag.click(row(list, 0).findViewById(R.id.ic_check));
        assertEquals("您还有未签收的订单", Bag.dialogMessage(main));
        Bag.clickDialog(main, false);
        Intent orders = started();
        assertEquals(MyBorrowListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("index", -1));

        // The same dialog appears again; confirming signs for the order from the bag, which the
        // receipt toast shows.
        Bag.click(row(list, 1).findViewById(R.id.ic_check));
        Bag.dialogMessage(main);
        Bag.clickDialog(main, true);
        Bag.waitFor(() -> "确认收货成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Now the books are on hand, so finishing asks about returning them; confirming submits
        // the return, after which one order counts under getCount_3 and none under getCount_4.
        Bag.click(bag.findViewById(R.id.btn_shopcar_finish));
        assertEquals("您还有未确认归还的书籍", Bag.dialogMessage(main));
        Bag.clickDialog(main, true);
        assertTrue(Bag.dialogMessage(main).startsWith("还书请求提交成功。"));
        assertEquals(1, api.loadBorrowCount().execute().body().getData().getCount_3());
        assertEquals(0, api.loadBorrowCount().execute().body().getData().getCount_4());
    }

    /** Edit mode, delete one, select all and move to favourites. */
    @Test
    public void editTheBag() throws Exception {
        MainApi api = Bag.member(true, true);
        for (String id : new String[]{"1", "2", "3"}) api.putCart(id).execute();
        ListView list = openBag(3);
        // Edit mode swaps the bottom bars: the edit bar shows and the borrow bar hides.
        Bag.click(bag.findViewById(R.id.btn_edit));
        assertEquals(View.VISIBLE, bag.findViewById(R.id.div_edit).getVisibility());
        assertEquals(View.GONE, bag.findViewById(R.id.div_shopcar).getVisibility());
        // Delete with nothing ticked is refused with the same toast as finishing.
        Bag.click(bag.findViewById(R.id.edit_btn_delete));
        assertEquals("请选择图书!", ShadowToast.getTextOfLatestToast());

        Bag.click(row(list, 0).findViewById(R.id.ic_check));
        Bag.click(bag.findViewById(R.id.edit_btn_delete));
        // Deleting one row reloads the list to 2 rows and also leaves edit mode.
        Bag.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, bag.findViewById(R.id.div_edit).getVisibility());

        Bag.click(bag.findViewById(R.id.btn_edit));
        // Select all ticks both remaining rows and favourite moves them, so favourites hold 2 and
        // the cart none.
        Bag.click(bag.findViewById(R.id.edit_btn_check_all));
        Bag.click(bag.findViewById(R.id.edit_btn_favorite));
        Bag.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(2, api.loadFavList(1, 10, 1).execute().body().getFavs().size());
        assertEquals(0, api.loadCartList(1, 10).execute().body().getBookCarts().size());
    }

    /** Orders and history from Mine: a paid member's orders; the borrowing history page with the member's id. */
    @Test
    public void mineOpensOrdersAndBorrowingHistory() throws Exception {
        // No bag is opened here, so main is assigned directly for started to use.
        Bag.member(true, true);
        main = Bag.open(MainActivity.class, null);
        Bag.click(main.findViewById(R.id.tab_mine));
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        Bag.click(mine.findViewById(R.id.tv_my_dingdan));
        assertEquals(MyBorrowListActivity.class.getName(), started().getComponent().getClassName());
        Bag.click(mine.findViewById(R.id.tv_my_jieyue));
        Intent history = started();
        assertEquals(H5BrowserActivity.class.getName(), history.getComponent().getClassName());
        // The history URL is borrow_url with accountId appended, joined by & when a ? appears
        // after the first character of the setting and by ? otherwise.
        String url = UserPrefs.getInstance().getSetting().getBorrow_url();
        assertEquals(url + (url.indexOf("?") > 0 ? "&" : "?") + "accountId=" + UserPrefs.getInstance().getMemberId(),
                history.getStringExtra("url"));
    }

    /** An out-of-stock book is reserved, then the reservation cancelled. */
    @Test
    public void reserveAnOutOfStockBook() throws Exception {
        // Book 4 has no stock, so its row shows the empty flag and a reserve button.
        Bag.member(true, true).putCart("4").execute();
        View row = row(openBag(1), 0);
        TextView reserve = (TextView) row.findViewById(R.id.btn_subscribe);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_empty_flag).getVisibility());
        assertEquals("预约", reserve.getText().toString());
        // The button text flips only after each reply arrives, hence a wait after every tap.
        Bag.click(reserve);
        Bag.waitFor(() -> reserve.getText().toString().equals("已预约"));
        Bag.click(reserve);
        Bag.waitFor(() -> reserve.getText().toString().equals("预约"));
    }
}

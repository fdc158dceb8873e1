/*
 * Checks the delivery address screens for a fresh account per test. The tests cover adding through
 * the form and its validation toasts, setting a default, editing and deleting from the list, and
 * picking an address on the select screen. Addresses are created up front through the primary
 * MainApi service and then read back through the screens; the delete is confirmed against the API
 * too. Selection is observed on the default EventBus, where this instance subscribes to
 * AddressHolder only for the duration of the tap.
 */
package com.dalvotor.books.member;

import static com.dalvotor.books.member.MemberTestSupport.afterAWhile;
import static com.dalvotor.books.member.MemberTestSupport.click;
import static com.dalvotor.books.member.MemberTestSupport.login;
import static com.dalvotor.books.member.MemberTestSupport.row;
import static com.dalvotor.books.member.MemberTestSupport.text;
import static com.dalvotor.books.member.MemberTestSupport.pick;
import static com.dalvotor.books.member.MemberTestSupport.refreshed;
import static com.dalvotor.books.member.MemberTestSupport.server;
import static com.dalvotor.books.member.MemberTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.MainApi;
import com.dalvotor.books.event.AddressHolder;
import com.dalvotor.books.module.member.activity.MyAddressActivity;
import com.dalvotor.books.module.member.activity.MyAddressEditActivity;
import com.dalvotor.books.module.member.activity.MyAddressSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: add with the checks, set default, edit, delete, select one for a borrow. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The counter is static, so it survives the new instance JUnit makes for each test. The logins
     * run 13900000200, 13900000201, 13900000202, giving each test its own account. Past 9 the
     * number grows a twelfth digit.
     */
    private static int phones = 0;

    @Before
    public void logIn() throws Exception {
        server();
        login("1390000020" + phones++);
    }

    /**
     * Types into an EditText found under the given root view; an id for another view type throws
     * ClassCastException.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }



    @Test
    public void addsAnAddressOnceTheFormIsComplete() throws Exception {
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ListView list = (ListView) screen.findViewById(R.id.lv_addresses);
        refreshed(screen);

        // An empty form first gives the whole-address prompt, and the city picker refuses until a
        // province is chosen.
        click(screen.findViewById(R.id.btn_add));
        assertEquals("请填写完整的地址", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.btn_select_city));
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        // Province, city and area are picked in this order, since the city picker needs a province
        // first, as shown above.
        assertEquals("广东省", pick(screen, R.id.btn_select_province, 1));
        assertEquals("深圳市", pick(screen, R.id.btn_select_city, 1));
        assertEquals("南山区", pick(screen, R.id.btn_select_area, 1));
        assertEquals("南山区", text(root, R.id.btn_select_area));
        type(root, R.id.et_address, "科技园1号");
        click(screen.findViewById(R.id.btn_add));
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_name, "王小明");
        type(root, R.id.et_phone, "12345");
        click(screen.findViewById(R.id.btn_add));
        // A five-digit phone fails the number check even with every other field complete.
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_phone, "13800001111");
        afterAWhile();
        click(screen.findViewById(R.id.btn_add));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        // The row text joins province, city, area, street, name and phone with single spaces.
        assertEquals("广东省 深圳市 南山区 科技园1号 王小明 13800001111", text(row(list, 0), R.id.tv_address));
    }

    @Test
    public void setsDefaultEditsAndDeletesFromTheList() throws Exception {
        MainApi api = ApiClient.getPrimaryService();
        api.createAddress("北京市", "北京市", "东城区", "一号院", "李雷", "13800002222").execute();
        api.createAddress("广东省", "广州市", "天河区", "二号楼", "韩梅梅", "13800003333").execute();
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_addresses);
        refreshed(screen);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is already the default before any tap.
        assertTrue(row(list, 0).findViewById(R.id.btn_set_default).isSelected());

        click(row(list, 1).findViewById(R.id.btn_set_default));
        waitUntil(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Setting row 1 as default also clears row 0, leaving one selected row.
        assertFalse(row(list, 0).findViewById(R.id.btn_set_default).isSelected());
        assertTrue(row(list, 1).findViewById(R.id.btn_set_default).isSelected());

        // Tapping row 0 starts the edit screen. Built from that intent, the editor shows the row's
        // current values, checked through the area button.
        list.performItemClick(row(list, 0), 0, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        MyAddressEditActivity editor = Robolectric.buildActivity(MyAddressEditActivity.class, edit).setup().get();
        assertEquals("修改配送信息", text(editor.getWindow().getDecorView(), R.id.tv_top_title));
        assertEquals("东城区", text(editor.getWindow().getDecorView(), R.id.btn_select_area));
        type(editor.getWindow().getDecorView(), R.id.et_address, "三号院");
        afterAWhile();
        click(editor.findViewById(R.id.btn_add));
        // The wait needs both conditions: the editor has closed, and row 0 of the list shows the
        // new street.
        waitUntil(() -> editor.isFinishing() && text(row(list, 0), R.id.tv_address).contains("三号院"));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());

        click(row(list, 1).findViewById(R.id.btn_delete));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        afterAWhile();
        // The delete is confirmed on the server too, not only in the adapter.
        assertEquals(1, api.loadAddresses().execute().body().getDatas().size());
    }

    /**
     * Set by onSelected while this instance is registered, and read only after the select screen
     * closes.
     */
    private AddressHolder selected;

    @Subscribe
    public void onSelected(AddressHolder holder) {
        selected = holder;
    }

    @Test
    public void selectingAnAddressPostsItForTheBorrowAndCloses() throws Exception {
        ApiClient.getPrimaryService().createAddress("北京市", "北京市", "朝阳区", "四号楼", "张三", "13800004444").execute();
        MyAddressSelectActivity screen = Robolectric.buildActivity(MyAddressSelectActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_addresses);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("选择配送地址", text(screen.getWindow().getDecorView(), R.id.tv_top_title));

        // Unregistering in finally keeps this instance off the shared default bus even if the wait
        // fails, so later events cannot reach a finished test.
        EventBus.getDefault().register(this);
        try {
            click(row(list, 0).findViewById(R.id.btn_select));
            waitUntil(screen::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("四号楼", selected.getAddress().getAddress());
        assertEquals("张三", selected.getAddress().getName());
    }
}

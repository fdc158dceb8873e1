/*
 * Tests the deposit screens: paying the deposit and applying to get it back. Each test logs in
 * first through MembershipTestSupport. The payment cases check the requests made and the outcome
 * of each payment choice. The refund case marks a deposit order paid through the API, refreshes
 * the stored member, and then walks the form's validation one field at a time. depositPaid asks
 * the server directly, so it reflects server state rather than what a screen shows.
 */
package com.dalvotor.books.membership;

import static com.dalvotor.books.membership.MembershipTestSupport.choose;
import static com.dalvotor.books.membership.MembershipTestSupport.click;
import static com.dalvotor.books.membership.MembershipTestSupport.login;
import static com.dalvotor.books.membership.MembershipTestSupport.server;
import static com.dalvotor.books.membership.MembershipTestSupport.text;
import static com.dalvotor.books.membership.MembershipTestSupport.tip;
import static com.dalvotor.books.membership.MembershipTestSupport.toast;
import static com.dalvotor.books.membership.MembershipTestSupport.waitForRequest;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.module.member.activity.YajinActivity;
import com.dalvotor.books.module.member.activity.YajinPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pay the deposit, ask for it back. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Before
    public void logIn() throws Exception {
        login();
    }

    private static boolean depositPaid() throws Exception {
        // Reads the is_pay flag from the deposit info the server returns now.
        return ApiClient.getPrimaryService().loadYajinInfo().execute().body().getData().isIs_pay();
    }

    @Test
    public void paysTheDepositByAlipayAndTheOrderStaysUnpaid() throws Exception {
        YajinPayActivity screen = Robolectric.buildActivity(YajinPayActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("¥199", text(root, R.id.tv_time));
        assertEquals("押金可随时申请退还。", text(root, R.id.tv_youhuiinfo));

        // Pay opens a chooser, where option 0 takes the Alipay path.
        click(screen.findViewById(R.id.btn_pay));
        choose(0);
        // By the time the Alipay order request is logged, the deposit purchase has been requested
        // too.
        waitForRequest("POST order/alipay");
        assertTrue(server().requests().contains("POST member/yajin/buy"));
        // the real Alipay SDK answers; nothing pays on this machine
        waitUntil(() -> String.valueOf(toast()).startsWith("支付失败:"));
        // A failed payment keeps the screen open, and the server still reports the deposit as
        // unpaid.
        assertFalse(screen.isFinishing());
        assertFalse(depositPaid());
    }

    @Test
    public void wechatPayNeedsWeChat() throws Exception {
        YajinPayActivity screen = Robolectric.buildActivity(YajinPayActivity.class).setup().get();
        click(screen.findViewById(R.id.btn_pay));
        // Option 1 is WeChat Pay; without WeChat installed it stops at a toast before any deposit
        // order is created.
        choose(1);
        assertEquals("没有安装微信", toast());
        assertFalse(server().requests().contains("POST member/yajin/buy"));
    }

    @Test
    public void asksForTheDepositBackOnceTheFormIsComplete() throws Exception {
        // the test's own call: the deposit order was paid; the member is renewed as the app does after a payment
        server().markPaid(ApiClient.getPrimaryService().buyYajin().execute().body().getData().getOrderId());
        // Logging in again by phone returns the member after the paid order, and saving it lets
        // the refund screen see the deposit.
        Member me = UserPrefs.getInstance().getMember();
        UserPrefs.getInstance().saveMember(ApiClient.getSecondaryService().loginByPhone(me.getPhone(), "").execute().body().getMember());

        YajinActivity screen = Robolectric.buildActivity(YajinActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The refundable amount is the full 199 paid.
        assertEquals("押金可退金额: 199.00 元", text(root, R.id.tv_yajin));
        ((EditText) root.findViewById(R.id.et_bankAccount)).setText("622202001");
        // A nine-digit account is rejected; the full-length number set next passes this check.
        click(screen.findViewById(R.id.btn_register));
        assertEquals("请填写银行帐号!", tip());
        ((EditText) root.findViewById(R.id.et_bankAccount)).setText("6222020012345678");
        click(screen.findViewById(R.id.btn_register));
        // Each click reports only the first missing field, so the bank name and then the holder
        // name are filled one at a time.
        assertEquals("请填写开户行", tip());
        ((EditText) root.findViewById(R.id.et_bankName)).setText("工商银行");
        click(screen.findViewById(R.id.btn_register));
        assertEquals("请填写户主姓名", tip());
        ((EditText) root.findViewById(R.id.et_name)).setText("王小明");
        click(screen.findViewById(R.id.btn_register));

        // Once the application succeeds and the screen closes, the server no longer reports the
        // deposit as paid.
        waitUntil(screen::isFinishing);
        assertEquals("申请成功!", tip());
        assertFalse(depositPaid());
    }
}

/*
 * Runs the payment flow under Robolectric against the shared ApiServer: before each test a new
 * member logs in, and a membership order is placed through the app's own Retrofit service before
 * PaymentWayActivity opens on it. Alipay and WeChat Pay are driven by clicking the method toggles
 * and the subscribe button, then waiting until the named request reaches the server and its answer
 * reaches the main looper. WeChat's result is rebuilt as the intent the SDK's channel delivers to
 * WXPayEntryActivity, and the intent that activity starts next is handed to the already running
 * YajinPayActivity.
 */
package com.dalvotor.books.membership;

import static com.dalvotor.books.membership.MembershipTestSupport.click;
import static com.dalvotor.books.membership.MembershipTestSupport.installWeChat;
import static com.dalvotor.books.membership.MembershipTestSupport.login;
import static com.dalvotor.books.membership.MembershipTestSupport.server;
import static com.dalvotor.books.membership.MembershipTestSupport.text;
import static com.dalvotor.books.membership.MembershipTestSupport.toast;
import static com.dalvotor.books.membership.MembershipTestSupport.waitForRequest;
import static com.dalvotor.books.TestSteps.waitUntil;
import static com.dalvotor.books.membership.MembershipTestSupport.wechatPayAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.module.member.activity.YajinPayActivity;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The payment-method screen, Alipay's answer, WeChat Pay's answer through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Runs before each test, so each test has its own phone number and an empty request log for
     * waitForRequest to search.
     */
    @Before
    public void logIn() throws Exception {
        login();
    }

    /**
     * The order must exist on the server first, because the screen pays the order id it gets in
     * "payId"; "payPrice" feeds the price label, and setup() runs create, start and resume so the
     * views are laid out.
     */
    private static PaymentWayActivity paymentScreen() throws Exception {
        String orderId = ApiClient.getPrimaryService().buyMemberLevel("1", "").execute().body().getData().getOrderId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentWayActivity.class)
                .putExtra("payId", orderId).putExtra("payPrice", "99.00");
        return Robolectric.buildActivity(PaymentWayActivity.class, intent).setup().get();
    }

    @Test
    public void paysAnOrderOnThePaymentMethodScreen() throws Exception {
        PaymentWayActivity screen = paymentScreen();
        View alipay = screen.findViewById(R.id.pw_pay), wechat = screen.findViewById(R.id.pw_wechat);
        // The price label is payPrice with 元 appended, and Alipay is the method chosen by default.
        assertEquals("99.00元", text(screen.getWindow().getDecorView(), R.id.tv_price));
        assertTrue(alipay.isSelected());

        // The two method toggles are exclusive: selecting WeChat deselects Alipay; with no WeChat
        // package installed here, subscribing ends in the "没有安装微信" toast.
        click(wechat);
        assertTrue(wechat.isSelected());
        assertFalse(alipay.isSelected());
        click(screen.findViewById(R.id.btn_subscribe_now));
        assertEquals("没有安装微信", toast());

        click(alipay);
        click(screen.findViewById(R.id.btn_subscribe_now));
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw while the
        // Alipay answer is still on its way.
        waitForRequest("POST order/alipay");
        waitUntil(() -> String.valueOf(toast()).startsWith("支付失败:"));
        // A failed payment leaves the screen open and the member without membership:
        // loadMemberInfo still returns null data.
        assertFalse(screen.isFinishing());
        assertNull(ApiClient.getPrimaryService().loadMemberInfo().execute().body().getData());
    }

    @Test
    public void wechatPayGetsTheOrdersParametersFromTheServer() throws Exception {
        // Registering the WeChat package gets subscribing past the install check, so the screen
        // posts order/wxpay for the order's parameters; the toast "当前版本不支持支付功能" then ends the flow
        // and the screen stays open.
        installWeChat();
        PaymentWayActivity screen = paymentScreen();
        click(screen.findViewById(R.id.pw_wechat));
        click(screen.findViewById(R.id.btn_subscribe_now));
        waitForRequest("POST order/wxpay");
        waitUntil(() -> "当前版本不支持支付功能".equals(toast()));
        assertFalse(screen.isFinishing());
    }

    /**
     * Alipay's result reaches the screen as a message with what 1 and the result string; the test
     * feeds it directly: resultStatus 6001 gives "支付失败:6001", 8000 gives "支付结果确认中", and neither
     * finishes the screen.
     */
    @Test
    public void showsAlipaysAnswer() throws Exception {
        PaymentWayActivity screen = paymentScreen();
        screen.handleMessage(Message.obtain(null, 1, "resultStatus={6001};memo={用户中途取消};result={}"));
        assertEquals("支付失败:6001", toast());
        screen.handleMessage(Message.obtain(null, 1, "resultStatus={8000};memo={};result={}"));
        assertEquals("支付结果确认中", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void wechatsAnswerReachesThePayScreen() throws Exception {
        // The pay screen is built first and kept through its controller, so WeChat's result can
        // reach it later through newIntent, as it would reach a running activity.
        ActivityController<YajinPayActivity> controller = Robolectric.buildActivity(YajinPayActivity.class).setup();
        YajinPayActivity screen = controller.get();

        Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        // WXPayEntryActivity, given the cancel response, starts YajinPayActivity; delivering that
        // intent as a new intent shows "已取消支付" and keeps the screen open.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YajinPayActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        assertEquals("已取消支付", toast());
        assertFalse(screen.isFinishing());

        // the test's own call: the deposit was paid in WeChat
        server().markPaid(ApiClient.getPrimaryService().buyYajin().execute().body().getData().getOrderId());
        // With the deposit order marked paid on the server, ERR_OK gives "支付成功"; the test then
        // waits for the screen's POST auth, for it to finish, and for the member in UserPrefs to
        // report isYajin.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayAnswer(BaseResp.ErrCode.ERR_OK)).setup();
        // getNextStartedActivity removes the intent it returns, so this call gets the one started
        // by the second WXPayEntryActivity, the first having been taken earlier.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("支付成功", toast());
        waitForRequest("POST auth");
        waitUntil(screen::isFinishing);
        assertTrue(UserPrefs.getInstance().getMember().isYajin());
    }
}

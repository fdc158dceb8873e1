/*
 * Tests the membership plans: the list and a plan's details, buying a plan with a card code, and
 * the member's own membership screens. Each test logs in first. next() takes the intent the
 * current screen recorded, checks its target class and builds that activity from it, so flows
 * cross screens as they would on a device. monthCard and paidPlan call the API directly, to fetch
 * the first plan and to create a plan order marked paid; the screens then load that server state.
 */
package com.dalvotor.books.membership;

import static com.dalvotor.books.membership.MembershipTestSupport.choose;
import static com.dalvotor.books.membership.MembershipTestSupport.click;
import static com.dalvotor.books.membership.MembershipTestSupport.login;
import static com.dalvotor.books.membership.MembershipTestSupport.server;
import static com.dalvotor.books.membership.MembershipTestSupport.text;
import static com.dalvotor.books.membership.MembershipTestSupport.tip;
import static com.dalvotor.books.membership.MembershipTestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.member.MemberLevel;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.module.member.activity.MemberLevelDetailActivity;
import com.dalvotor.books.module.member.activity.MemberLevelInfoActivity;
import com.dalvotor.books.module.member.activity.MyMemberLevelActivity;
import com.dalvotor.books.module.member.activity.MyReadyMemberLevelActivity;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plans and a plan's details, buying a plan with a card code, my membership. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void logIn() throws Exception {
        login();
    }

    /** The screen the activity asked for next, opened as the app opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails the test if the recorded intent targets any class other than the one expected.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MemberLevel monthCard() throws Exception {
        // The first level in the server's list, which the list test shows to be the month card.
        return ApiClient.getPrimaryService().loadMemberLevels().execute().body().getLevel().get(0);
    }

    /** The test's own call: a bought plan is marked paid. */
    private static void paidPlan() throws Exception {
        // Buys plan id 1 with an empty second argument and marks the returned order paid; calling
        // it twice gives a current plan plus one waiting to start.
        server().markPaid(ApiClient.getPrimaryService().buyMemberLevel("1", "").execute().body().getData().getOrderId());
    }

    @Test
    public void listsThePlansLoggedOutAndOpensAPlansDetails() throws Exception {
        // An empty token counts as logged out, yet the plan list still loads.
        UserPrefs.getInstance().saveToken("");
        MemberLevelActivity screen = Robolectric.buildActivity(MemberLevelActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        waitForRequest("GET member/level/list");
        // getView builds a row straight from the adapter, so no layout pass is needed to read it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("月卡", text(row, R.id.tv_title));
        assertEquals("每月4次", text(row, R.id.tv_content));
        assertEquals("价格:99.0元", text(row, R.id.tv_price));
        assertEquals("129.0元", text(row, R.id.tv_price2));

        click(row.findViewById(R.id.btn_join));
        MemberLevelInfoActivity info = next(screen, MemberLevelInfoActivity.class);
        assertEquals("会员详情", text(info.getWindow().getDecorView(), R.id.tv_top_title));
        // The details screen hands the plan's HTML to its WebView through loadDataWithBaseURL.
        assertEquals("<p>每月借阅4次，每次3本</p>", shadowOf((WebView) info.findViewById(R.id.h5)).getLastLoadDataWithBaseURL().data);

        // Clicking the second row starts the details screen with the year plan as the serializable
        // MemberLevel extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("年卡", ((MemberLevel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("MemberLevel")).getName());
    }

    @Test
    public void buysAPlanWithACardCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberLevelInfoActivity.class)
                .putExtra("MemberLevel", monthCard());
        MemberLevelInfoActivity info = Robolectric.buildActivity(MemberLevelInfoActivity.class, intent).setup().get();
        String token = UserPrefs.getInstance().getToken();
        // With the token blanked, buy sends the user to LoginActivity; the token is restored
        // afterwards so that the second press proceeds.
        UserPrefs.getInstance().saveToken("");
        click(info.findViewById(R.id.tv_buy));
        next(info, LoginActivity.class);
        UserPrefs.getInstance().saveToken(token);

        click(info.findViewById(R.id.tv_buy));
        // The can-buy check must answer before the chooser appears; option 0 leads to the order
        // detail screen.
        waitForRequest("POST member/level/canbuy");
        choose(0);
        MemberLevelDetailActivity detail = next(info, MemberLevelDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitForRequest("POST member/yajin/info");
        assertEquals("月卡", text(root, R.id.tv_title));
        assertEquals("1个月", text(root, R.id.tv_youxiaoqi));
        // The amounts match the 129.0 list price plus the 199 deposit (328.00) and the 99.0 price
        // plus the same deposit (298.00).
        assertEquals("应付: ¥328.00", text(root, R.id.tv_yingfu));
        assertEquals("实付: ¥298.00", text(root, R.id.tv_totalprice));

        click(detail.findViewById(R.id.btn_pay));
        // An empty code blocks payment with a tip.
        assertEquals("请填写正确的阅享卡号!", tip());
        ((EditText) root.findViewById(R.id.et_code)).setText("8888000011112222");
        // Typing the code is enough to trigger the check request; the card's 50.00 is then taken
        // off: 298.00 - 50.00 = 248.00.
        waitForRequest("POST member/coupon/check");
        assertEquals("充值卡金额:¥50.00", text(root, R.id.tv_cardprice));
        assertEquals("实付: ¥248.00", text(root, R.id.tv_totalprice));

        click(detail.findViewById(R.id.btn_pay));
        waitForRequest("POST member/level/buy");
        // The buy request yields the payment id passed to PaymentWayActivity, whose price shows
        // the card-reduced total.
        PaymentWayActivity pay = next(detail, PaymentWayActivity.class);
        assertEquals("248.00元", text(pay.getWindow().getDecorView(), R.id.tv_price));
        // the test's own call pays the order: the deposit that came with it is paid too
        server().markPaid(pay.getIntent().getStringExtra("payId"));
        // The third argument is the tolerance used when comparing the double deposit amount.
        assertEquals(0, ApiClient.getPrimaryService().loadYajinInfo().execute().body().getData().getYajin(), 0);
    }

    @Test
    public void withoutAMembershipOffersThePlans() throws Exception {
        MyMemberLevelActivity screen = Robolectric.buildActivity(MyMemberLevelActivity.class).setup().get();
        waitForRequest("GET member/my/infos");
        // With no plan bought, the no-member panel shows, and its button opens the plan list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_hasNoMember).getVisibility());
        click(screen.findViewById(R.id.btn_selectmember));
        next(screen, MemberLevelActivity.class);
    }

    @Test
    public void showsMyMembershipAndThePlansWaitingToStart() throws Exception {
        // Two paid plans: the current membership and one that appears on the waiting list.
        paidPlan();
        paidPlan();
        MyMemberLevelActivity screen = Robolectric.buildActivity(MyMemberLevelActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitForRequest("GET member/my/infos");
        // Both the current-info request and the waiting-list request must be answered before the
        // panels are read.
        waitForRequest("GET member/my/infos/ready");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ly_hasMember).getVisibility());
        assertEquals("您开通的是月卡,可享受的权益:", text(root, R.id.tv_title));
        assertEquals("剩余借阅次数:4次", text(root, R.id.tv_count));
        // Only the prefix of the expiry is checked, which keeps the computed time out of the
        // assertion.
        assertTrue(text(root, R.id.tv_time).startsWith("到期时间:20"));

        click(screen.findViewById(R.id.btn_xufei));
        // Renewing starts the details screen with the current plan as the MemberLevel extra.
        assertEquals("月卡", ((MemberLevel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("MemberLevel")).getName());
        click(screen.findViewById(R.id.btn_ready));
        MyReadyMemberLevelActivity ready = next(screen, MyReadyMemberLevelActivity.class);
        ListView list = (ListView) ready.findViewById(R.id.lv_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("价格:99.0元", text(row, R.id.tv_price));
        assertTrue(text(row, R.id.tv_time).startsWith("购买时间:20"));
    }
}

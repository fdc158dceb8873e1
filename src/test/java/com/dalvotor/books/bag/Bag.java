package com.dalvotor.books.bag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.MainApi;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;
import com.dalvotor.books.ui.dialog.ConfirmDialog;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: members set up through the app's own api layer, waits for callbacks, the confirm dialog. */
class Bag {
    static ApiServer server;
    /**
     * Seeded from the clock so each run uses numbers it has not used before; e.g. nanoTime %
     * 1000000 = 4521 gives 13900452100, and the first member is 13900452101. The step of 100
     * leaves room for 99 members before one seed's range reaches the next.
     */
    private static long phone = 13900000000L + (System.nanoTime() % 1000000) * 100;

    /** Logs a new member in (code from the SMS log) with the provinces and settings the splash keeps; with a paid plan (its order takes the deposit) when asked, the deposit asked back when not wanted. */
    static MainApi member(boolean plan, boolean yajin) throws Exception {
        server = ApiServer.shared();
        freshClicks();
        String p = String.valueOf(++phone);
        // The device id is saved first because every later request carries it as a parameter.
        UserPrefs.getInstance().saveDeviceId(ApiClient.getSecondaryService()
                .initDevice("robolectric", "0", "35", 1080, 1920, "test").execute().body().getDeviceId());
        ApiClient.getSecondaryService().sendCheckCode(p).execute();
        List<String> sms = server.smsLog();
        // The newest SMS holds the code as its second space-separated word.
        LoginEnt login = ApiClient.getSecondaryService().loginByPhone(p, sms.get(sms.size() - 1).split(" ")[1]).execute().body();
        // Token and member are saved before any primary-service call, so those calls carry token
        // and accountId.
        UserPrefs.getInstance().saveToken(login.getToken()).saveMember(login.getAccount())
                .saveProvinces(ApiClient.getSecondaryService().loadProvinces().execute().body())
                .saveSetting(ApiClient.getSecondaryService().loadSettings().execute().body().getData());
        MainApi api = ApiClient.getPrimaryService();
        // The plan's order is marked paid on the server, so no payment flow is needed.
        if (plan) server.markPaid(api.buyMemberLevel("1", "").execute().body().getData().getOrderId());
        // With a plan but no deposit wanted, the deposit is refunded, leaving a paid member
        // without one.
        if (plan && !yajin) api.requestYajinRefund("王小明", "工商银行", "6222020012345678").execute();
        // after paying, the app logs the member in again (empty code) to keep its paid state
        UserPrefs.getInstance().saveMember(ApiClient.getSecondaryService().loginByPhone(p, "").execute().body().getAccount());
        return api;
    }

    /** The member's first address, as the address list hands it. */
    static MyAddress address(MainApi api) throws Exception {
        // Each call adds another address, and the one returned is whichever the list puts first.
        api.createAddress("浙江省", "杭州市", "西湖区", "文三路1号", "王小明", "13800000000").execute();
        return api.loadAddresses().execute().body().getDatas().get(0);
    }

    /** An order placed (presave + confirmsave) for these books, put in the bag first. */
    static String order(MainApi api, String... bookIds) throws Exception {
        for (String id : bookIds) api.putCart(id).execute();
        // Ids are joined with commas, e.g. "1,3".
        String borrowId = api.presaveOrder(android.text.TextUtils.join(",", bookIds)).execute().body().getBorrowId();
        MyAddress a = address(api);
        api.confirmBorrowAddress(borrowId, a.getAddress(), a.getPhone(), a.getName()).execute();
        return borrowId;
    }

    /** A user's tap: the click, what it posted runs, and ButterKnife's debouncing is re-armed for the next tap. */
    static void click(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        freshClicks();
    }

    /**
     * ButterKnife turns a static flag off after a click and only turns it on again from posted
     * work, so a second tap in the same test would otherwise be dropped.
     */
    private static void freshClicks() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs posted work and network callbacks until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 25 ms, about 5 s, then one last check that fails with "timed out".
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen with the intent the app sends (null: a plain launch). */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // An always-true condition still idles the looper once, so work posted during setup has
        // run.
        waitFor(() -> true);
        return controller.get();
    }

    /** Destroys the screens a test opened, so that they leave the shared event bus. */
    static void closeAll() {
        // The lifecycle is run backwards in order, down to destroy.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    /**
     * Null until the dialog's fragment transaction has committed.
     */
    static ConfirmDialog dialog(FragmentActivity activity) {
        return (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
    }

    static String dialogMessage(FragmentActivity activity) throws Exception {
        // The fragment and its Dialog appear separately, so the wait covers both before the
        // message view is read.
        waitFor(() -> dialog(activity) != null && dialog(activity).getDialog() != null);
        return ((TextView) dialog(activity).getDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    static void clickDialog(FragmentActivity activity, boolean confirm) throws Exception {
        click(dialog(activity).getDialog().findViewById(confirm ? R.id.btn_confirm : R.id.btn_cancel));
    }
}

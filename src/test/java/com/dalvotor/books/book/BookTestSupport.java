package com.dalvotor.books.book;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dalvotor.books.api.AccountApi;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.InitEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the book-area tests: the stand-in server, a logged-in user, waiting for callbacks. */
final class BookTestSupport {

    private BookTestSupport() {
    }

    static ApiServer server() throws Exception {
        freshClicks();
        return ApiServer.shared();
    }

    /**
     * Re-arms ButterKnife's click debouncing, which a click leaves off until the main looper runs
     * its re-enabling post; a test that ends before that would block the next test's first click.
     */
    static void freshClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A user's tap: the click, then the main looper runs what it posted; the next tap comes later. */
    static void click(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        freshClicks();
    }

    /** Runs the main looper until the condition holds (Retrofit callbacks arrive through it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached");
    }

    /** Logs a phone in the way the login screen does: device, SMS code from the server's log, auth. */
    static void login(String phone) throws Exception {
        List<String> sms = server().smsLog();
        AccountApi api = ApiClient.getSecondaryService();
        InitEnt init = api.initDevice("robolectric", "0", "35", 1080, 1920, "test").execute().body();
        UserPrefs.getInstance().saveDeviceId(init.getDeviceId());
        api.sendCheckCode(phone).execute();
        String code = sms.get(sms.size() - 1).split(" ")[1];
        LoginEnt ent = api.loginByPhone(phone, code).execute().body();
        UserPrefs.getInstance().saveMember(ent.getMember()).saveToken(ent.getToken());
    }
}

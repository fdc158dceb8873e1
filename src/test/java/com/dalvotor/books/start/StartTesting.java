package com.dalvotor.books.start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvotor.books.api.AccountApi;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the start tests: the stand-in server, a member logged in, waiting for the app. */
final class StartTesting {

    private StartTesting() {
    }

    static ApiServer server() throws Exception {
        return ApiServer.shared();
    }

    /** Runs the main looper (and its clock, 100 ms a step) until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** A tap, then what it posted (ButterKnife's click debouncing re-arms through the main looper). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the next activity the app started, waiting for it. */
    static String nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** A device registered and a phone logged in, stored the way the login screen stores them. */
    static void login(String phone) throws Exception {
        List<String> sms = server().smsLog();
        AccountApi api = ApiClient.getSecondaryService();
        UserPrefs.getInstance().saveDeviceId(api.initDevice("start", "0", "35", 720, 1280, "test").execute().body().getDeviceId());
        api.sendCheckCode(phone).execute();
        LoginEnt ent = api.loginByPhone(phone, sms.get(sms.size() - 1).split(" ")[1]).execute().body();
        UserPrefs.getInstance().saveMember(ent.getMember()).saveToken(ent.getToken());
    }
}

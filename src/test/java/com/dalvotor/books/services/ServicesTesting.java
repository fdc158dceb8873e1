package com.dalvotor.books.services;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvotor.books.api.AccountApi;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the services tests: the stand-in server, a logged-in member, the main looper. */
final class ServicesTesting {

    private ServicesTesting() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on, until the condition holds (Retrofit callbacks arrive through it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached");
    }

    /** A member logged in as the login screen leaves it: device id, member and token stored. */
    static void login(String phone) throws Exception {
        List<String> sms = ApiServer.shared().smsLog();
        AccountApi api = ApiClient.getSecondaryService();
        UserPrefs.getInstance().saveDeviceId(api.initDevice("robolectric", "0", "35", 1080, 1920, "test").execute().body().getDeviceId());
        api.sendCheckCode(phone).execute();
        LoginEnt ent = api.loginByPhone(phone, sms.get(sms.size() - 1).split(" ")[1]).execute().body();
        UserPrefs.getInstance().saveMember(ent.getMember()).saveToken(ent.getToken());
    }
}

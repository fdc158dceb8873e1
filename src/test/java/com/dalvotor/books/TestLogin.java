package com.dalvotor.books;

import com.dalvotor.books.api.AccountApi;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;

import java.util.List;

/** The tests' login: a phone logged in against the stand-in server as the login screen does it. */
public final class TestLogin {
    /**
     * Only static helpers; not meant to be instantiated.
     */
    private TestLogin() {
    }

    /** Registers the device, takes the SMS code from the server's log, logs in and stores member and token. */
    public static void login(String phone) throws Exception {
        // a click of an earlier test may have left ButterKnife's listeners disabled (its re-enable was dropped with that test's looper)
        TestSteps.freshClicks();
        // The code is read from this log after sendCheckCode below. Entries are "phone code", so
        // "13900000011 4821" splits to "4821".
        List<String> sms = ApiServer.shared().smsLog();
        AccountApi api = ApiClient.getSecondaryService();
        // The device is registered and its id stored before the code is requested and the phone
        // logs in.
        UserPrefs.getInstance().saveDeviceId(api.initDevice("robolectric", "0", "35", 1080, 1920, "test").execute().body().getDeviceId());
        api.sendCheckCode(phone).execute();
        // Takes the newest log entry, whichever phone it was sent to, so nothing may send another
        // SMS between these two calls.
        LoginEnt ent = api.loginByPhone(phone, sms.get(sms.size() - 1).split(" ")[1]).execute().body();
        UserPrefs.getInstance().saveMember(ent.getMember()).saveToken(ent.getToken());
    }
}

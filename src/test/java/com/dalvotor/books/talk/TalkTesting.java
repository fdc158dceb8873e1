package com.dalvotor.books.talk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;

import java.io.IOException;
import java.util.List;

/** The talk tests' shared steps: the server stand-in, a logged-in member, waiting for answers. */
final class TalkTesting {
    interface Condition {
        boolean holds();
    }

    private TalkTesting() {
    }

    static ApiServer server() throws IOException {
        return ApiServer.shared();
    }

    /** Logs the phone in the way the login screen does (SMS code, auth) and stores the member. */
    static void login(String phone) throws IOException {
        List<String> sms = server().smsLog();
        UserPrefs.getInstance().saveDeviceId("dev-talk");
        ApiClient.getSecondaryService().sendCheckCode(phone).execute();
        String code = sms.get(sms.size() - 1).split(" ")[1];
        LoginEnt ent = ApiClient.getSecondaryService().loginByPhone(phone, code).execute().body();
        UserPrefs.getInstance().saveMember(ent.getAccount()).saveToken(ent.getToken());
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The row the list shows at this position, drawn by its adapter. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

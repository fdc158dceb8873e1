/*
 * Sends a member-only request through the app's real API client to the shared ApiServer without
 * logging in first, and checks that ErrorCallback answers the rejection by opening LoginActivity.
 */
package com.dalvotor.books.api.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.stub.server.ApiServer;
import com.dalvotor.books.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** ErrorCallback through the app's api layer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCallbackTest {

    @Test
    public void memberOnlyCallWithoutTokenOpensLogin() throws Exception {
        // Only makes sure the shared server is running; no login is done, so the request carries
        // no member token.
        ApiServer.shared();
        ApiClient.getSecondaryService().updateInfo(Collections.singletonMap("nickname", "Ann"))
                .enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onSuccess(BaseEnt body) {
                    }
                });
        // The answer is handled on a network thread and then posted to the main looper, so the
        // test idles the looper and sleeps 10 ms per round, up to 500 rounds (about 5 seconds),
        // until an activity has been started.
        for (int i = 0; i < 500 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

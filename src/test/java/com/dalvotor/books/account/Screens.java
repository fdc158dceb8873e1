package com.dalvotor.books.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvotor.books.TestSteps;
import com.dalvotor.books.stub.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/** What the account tests do as a user: type, click, wait for the server's answer. */
final class Screens {
    /**
     * Only static helpers; not meant to be instantiated.
     */
    private Screens() {
    }

    static ApiServer server() throws IOException {
        return ApiServer.shared();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Uses a zero step, so the looper clock never moves while waiting.
        TestSteps.waitUntil(condition);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick is true only with a click listener set, so a view without one fails here.
        assertTrue(v.performClick());
        // Runs what the click posted on the main looper.
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Waits for the next screen the app starts (after a server answer) and takes it. */
    static Intent awaitStarted() throws Exception {
        // peek leaves the intent queued, so nextStarted below still returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    static Intent nextStarted() {
        // Removes the intent from the queue; it returns null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last SMS code the server sent to this phone. */
    static String smsCode(String phone) throws IOException {
        List<String> log = server().smsLog();
        // Searched newest first, so a resent code wins over older ones.
        for (int i = log.size() - 1; i >= 0; i--) {
            // The trailing space keeps "13900000001" from matching a longer number with that
            // prefix.
            if (log.get(i).startsWith(phone + " ")) {
                return log.get(i).substring(phone.length() + 1);
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }
}

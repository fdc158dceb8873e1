package com.dalvotor.books.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvotor.books.TestSteps;
import com.dalvotor.books.stub.server.ApiServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the start tests: the stand-in server, waiting for the app. */
final class StartTesting {

    private StartTesting() {
    }

    /**
     * The same shared server on every call; its request and SMS logs may hold earlier entries, so
     * tests read them from a recorded size on.
     */
    static ApiServer server() throws Exception {
        return ApiServer.shared();
    }

    /** Runs the main looper (and its clock, 100 ms a step) until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        TestSteps.waitUntil(Duration.ofMillis(100), condition);
    }

    /** The class name of the next activity the app started, waiting for it. */
    static String nextStarted() throws Exception {
        // Each poll consumes an intent, so the one-element array keeps the intent the lambda took.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}

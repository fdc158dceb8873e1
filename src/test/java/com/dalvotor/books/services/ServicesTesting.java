package com.dalvotor.books.services;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvotor.books.TestSteps;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the services tests: the main looper. */
final class ServicesTesting {

    private ServicesTesting() {
    }

    /**
     * Runs what is already queued on the main looper, without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on, until the condition holds (Retrofit callbacks arrive through it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each step moves the clock 50 ms, half the step the start tests use.
        TestSteps.waitUntil(Duration.ofMillis(50), condition);
    }
}

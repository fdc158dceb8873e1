package com.dalvotor.books;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/** The tests' shared steps on the main looper: waiting for answers, a tap, ButterKnife's clicks re-armed. */
public final class TestSteps {
    /**
     * Only static helpers; not meant to be instantiated.
     */
    private TestSteps() {
    }

    /** Runs the main looper (its clock moving on by step each round) until the condition holds; answers arrive through it. */
    public static void waitUntil(Duration step, Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of wall time. The 20 ms sleep between rounds lets network threads
        // post their answers.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Advances the looper clock by step, then runs what is due. With Duration.ZERO only
            // tasks already due run.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.call()) {
                return;
            }
        }
        fail("condition not reached");
    }

    /**
     * The clock stays put, so delayed posts such as click re-enabling never come due here.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(Duration.ZERO, condition);
    }

    /** A tap, then what it posted (ButterKnife's click debouncing re-arms through the main looper). */
    public static void tap(View view) {
        view.performClick();
        // Runs the re-enabling post so the next tap on any view is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Re-arms ButterKnife's click debouncing (a static flag), which a click leaves off until its
     * re-enabling post runs; a test that ends before that would block the next test's first click.
     */
    public static void freshClicks() throws Exception {
        // The field is private and static, so setBoolean takes a null instance.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}

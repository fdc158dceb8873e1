package com.dalvotor.books.talk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.TestSteps;
import com.dalvotor.books.stub.server.ApiServer;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The talk tests' shared steps: the server stand-in, waiting for answers. */
final class TalkTesting {
    /**
     * Lets tests pass lambdas to await.
     */
    interface Condition {
        boolean holds();
    }

    private TalkTesting() {
    }

    /** The server; and a test starts as a fresh app, with ButterKnife taking clicks (its debounce flag is static). */
    static ApiServer server() throws Exception {
        // Resets ButterKnife's static debounce flag so a click left from an earlier test does not
        // block the first click of this one.
        TestSteps.freshClicks();
        return ApiServer.shared();
    }

    /** Runs what the last clicks posted (ButterKnife takes clicks again only after that). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    static void await(Condition condition) throws Exception {
        // At most 250 rounds, each advancing the looper 20 ms and sleeping 20 ms: about 5 s of
        // looper time and 5 s of real time.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            // Real time must pass for OkHttp's threads to deliver; idling the looper alone does
            // not let them.
            Thread.sleep(20);
        }
        // On a timeout the message shows the last toast and up to the last 4 requests; max(0, …)
        // covers fewer than 4.
        List<String> requests = server().requests();
        fail("timed out; last toast " + ShadowToast.getTextOfLatestToast() + ", last requests "
                + requests.subList(Math.max(0, requests.size() - 4), requests.size()));
    }

    /** The row the list shows at this position (laid out, so that its clicks work as on screen). */
    static View row(ListView list, int position) {
        // Scrolled to it, and the frame that lays the list out.
        list.setSelection(position);
        // Measures and lays out at the list's current size, which creates children for the rows
        // now visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Child index is the position minus the first visible one; if that row is still not on
        // screen, a detached view comes from the adapter.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

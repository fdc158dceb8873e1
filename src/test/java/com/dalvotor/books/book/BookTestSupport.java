package com.dalvotor.books.book;

import android.view.View;

import com.dalvotor.books.TestSteps;
import com.dalvotor.books.stub.server.ApiServer;

/** Shared steps of the book-area tests: the stand-in server, a tap. */
final class BookTestSupport {

    private BookTestSupport() {
    }

    /**
     * Call at the start of each test so an earlier test's last tap cannot block the first one.
     */
    static ApiServer server() throws Exception {
        TestSteps.freshClicks();
        return ApiServer.shared();
    }

    /** A user's tap: the click, then the main looper runs what it posted; the next tap comes later. */
    static void click(View view) throws Exception {
        TestSteps.tap(view);
        TestSteps.freshClicks();
    }
}

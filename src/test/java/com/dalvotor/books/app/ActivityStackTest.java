/*
 * Checks that finishAll on the shared ActivityStack finishes the activities it still holds and
 * leaves alone one removed earlier, using three Robolectric activities.
 */
package com.dalvotor.books.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void logoutFinishesEveryOpenScreenButNotOnesClosedBefore() {
        Activity home = Robolectric.setupActivity(Activity.class);
        Activity closed = Robolectric.setupActivity(Activity.class);
        Activity profile = Robolectric.setupActivity(Activity.class);
        ActivityStack stack = ActivityStack.getInstance();
        stack.add(home);
        stack.add(closed);
        stack.add(profile);
        // The middle entry is removed before finishAll, so it must not be reached, which the last
        // assertion checks.
        stack.remove(closed);

        stack.finishAll();

        assertTrue(home.isFinishing());
        assertTrue(profile.isFinishing());
        assertFalse(closed.isFinishing());
    }
}

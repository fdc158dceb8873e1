/*
 * Robolectric test of LazyLoadFragment's rule: loadData runs only when the view exists and the
 * page is marked visible, and only once. Page counts the loadData calls.
 */
package com.dalvotor.books.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.dalvotor.books.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyLoadFragmentTest {

    public static class Page extends LazyLoadFragment {
        int loads;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_baserecycler_list;
        }

        @Override
        protected void loadData() {
            // Keeps the base class's own loading steps and only adds the counter.
            super.loadData();
            loads++;
        }
    }

    @Test
    public void loadsOnceTheViewExistsAndThePageIsShownAndOnlyOnce() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        // Visible but not yet attached: no view exists, so no load.
        page.setUserVisibleHint(true);
        assertEquals(0, page.loads);

        // commitNow creates the view synchronously, so the load has happened by the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, page.loads);

        // Hiding and showing the page again does not load a second time.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }
}

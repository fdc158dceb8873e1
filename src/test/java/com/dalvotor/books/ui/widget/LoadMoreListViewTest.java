/*
 * Robolectric test of LoadMoreListView's paging. Laying the list out with its end in view asks the
 * listener for the next page. The list asks again only after finishLoad, and only while loading
 * more is allowed.
 */
package com.dalvotor.books.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    /**
     * Number of onLoadMore calls so far.
     */
    private int asked;

    /**
     * A fixed 480 by 800 frame holds all three rows, so every layout shows the end of the list.
     */
    private void layout(LoadMoreListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void asksOnceForTheNextPageAtTheEndUntilTheLoadFinishes() {
        LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked++;
            }
        });
        layout(list);
        assertEquals(1, asked);
        // The ask also marks the list as loading.
        assertEquals(true, list.getLoading());

        list.requestLayout();
        layout(list);
        // Still loading, so a new layout does not ask again.
        assertEquals(1, asked);

        list.finishLoad();
        list.setCanLoadMore(false);
        list.requestLayout();
        layout(list);
        // The load has finished, but loading more is switched off, so there is still no ask.
        assertEquals(1, asked);

        list.setCanLoadMore(true);
        list.requestLayout();
        layout(list);
        // With loading more switched back on, the next layout asks once more.
        assertEquals(2, asked);
    }
}

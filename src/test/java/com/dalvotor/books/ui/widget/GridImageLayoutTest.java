/*
 * Robolectric test of GridImageLayout's click reporting. Each tapped child reports its index and
 * whether a picture path was added for it. Children 0 and 1 get paths; child 2 gets none.
 */
package com.dalvotor.books.ui.widget;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridImageLayoutTest {

    @Test
    public void aTapReportsTheIndexAndWhetherItIsAPicture() {
        GridImageLayout grid = new GridImageLayout(RuntimeEnvironment.getApplication());
        final StringBuilder clicks = new StringBuilder();
        grid.setOnImageClickedListener(new GridImageLayout.OnImageClickedListener() {
            @Override
            public void onImageClicked(GridImageLayout layout, boolean isPic, int index) {
                clicks.append(isPic).append(index).append(';');
            }
        });
        for (int i = 0; i < 2; i++) {
            grid.addView(new ImageView(RuntimeEnvironment.getApplication()));
            // addPic follows each addView, so the paths pair with children 0 and 1.
            grid.addPic("/p" + i + ".jpg");
        }
        grid.addView(new ImageView(RuntimeEnvironment.getApplication()));

        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();

        // Child 1 has a path and reports true with index 1. Child 2 has none and reports false
        // with index 2.
        assertEquals("true1;false2;", clicks.toString());
    }
}

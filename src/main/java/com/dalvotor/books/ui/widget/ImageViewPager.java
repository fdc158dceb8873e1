package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image browser's pager: the same zoom-safe pager as HackyViewPager.
 */
public class ImageViewPager extends HackyViewPager {

    /**
     * This adds no behaviour; both constructors pass straight to HackyViewPager.
     */
    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

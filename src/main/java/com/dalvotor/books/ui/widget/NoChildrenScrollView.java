package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The book page's scroll container; it reports its scroll position like MyScrollView.
 */
public class NoChildrenScrollView extends MyScrollView {

    /**
     * This adds nothing to MyScrollView; both constructors pass straight through.
     */
    public NoChildrenScrollView(Context context) {
        super(context);
    }

    public NoChildrenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

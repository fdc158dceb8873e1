/*
 * Sizes an image view so it takes the full width its parent offers and a height in the drawable's
 * own proportions. Without a usable drawable, or with an unbounded width, it falls back to normal
 * image view measuring.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;

/**
 * Image that fills the width it is given and takes the height its picture's proportions ask for.
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A size of zero or less would divide by zero or give a negative height (a plain colour
        // drawable reports -1), and an UNSPECIFIED width carries no real size, so these cases go
        // to the superclass.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Multiplying before dividing keeps rounding to the last step. For example, a 400x300
            // picture in a 1080 px slot gets 1080*300/400 = 810 px.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * ImageView that sets its own height so the drawable keeps its aspect ratio at the measured width.
 * The first measure stores that width in a static field shared by every instance. onMeasure and
 * setImageDrawable each recompute the height once both a width and a drawable are known, replacing
 * the layout params with RelativeLayout params.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图片等比例缩放的ImageView
 */
public class AutoHeightImageView extends AppCompatImageView {

    /**
     * Static, so the width measured by the first instance is reused by all later instances and is
     * not measured again.
     */
    private static int baseWidth = 0;
    private Drawable drawable = null;

    public AutoHeightImageView(Context context) {
        super(context);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resizeHeight() {
        RelativeLayout.LayoutParams params = null;
        // Example: a drawable with minimum size 400x300 and baseWidth 800 gives 300 / 400 * 800 =
        // 600 px.
        float height = (float) drawable.getMinimumHeight() / (float)
                drawable.getMinimumWidth() * baseWidth;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(baseWidth == 0) {
            int width = getMeasuredWidth();
            baseWidth = width;
            if (drawable != null){
                resizeHeight();
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Reads back through getDrawable rather than the argument, so the stored drawable is
        // whatever the superclass kept.
        this.drawable = getDrawable();
        if (baseWidth != 0 && this.drawable != null){
            resizeHeight();
        }
    }
}

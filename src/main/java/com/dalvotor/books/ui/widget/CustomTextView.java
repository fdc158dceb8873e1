/*
 * TextView that shrinks its font to fit its width. On each text change, fitText measures the text
 * with a copy of the view's paint, starting from the initial size capped at 16sp. It lowers the
 * size in 2sp steps until the text fits, a height check ends the loop, or the size reaches 8sp.
 * The result is applied with setTextSize, in sp. onSizeChanged does nothing, so only text changes
 * trigger fitting.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 根据宽度自动缩小字体的TextView
 *
 */

public class CustomTextView extends AppCompatTextView {

    private static float maxTextSize = 16f;
    private static float minTextSize = 8f;
    private String tag = "ShadowTextView";
    private float currentTextSize;
    private float minSize;
    private Paint paint;

    public CustomTextView(Context context) {
        super(context);
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor sets up the paint so that fitText can use it.
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
        // Converts the pixel text size to sp; e.g. 42 px at scaledDensity 3 gives 14sp.
        this.currentTextSize = getTextSize() / getContext().getResources().getDisplayMetrics().scaledDensity;
        if (this.currentTextSize > maxTextSize) {
            this.currentTextSize = maxTextSize;
        }
        this.minSize = minTextSize;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before the first layout, so fitText returns early for text set before
        // then.
        fitText(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) { // 当控件大小发生改变的时候调用

    }

    /**
     * 改变字体的大小适应textview的宽度和高度
     */
    private void fitText(String fitText, int textWidth, int textHeight) {
        fitText.length();
        if (textWidth <= 0) {
            return;
        }
        // Space for text; e.g. width 300 with paddings 10 and 10 leaves 280 px.
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        float textSize = this.currentTextSize;
        float density = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        this.paint.setTextSize(textSize * density);
        while (textSize > minSize) {
            if (this.paint.measureText(fitText) > targetWidth) {
                // The checks below still measure with the paint at the previous size, since the
                // new size is set only at the end of the step.
                textSize -= 2;
                Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
                double ceil = Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
                float heightRate = (float) (getHeight() / ceil);
                float widthRate = this.paint.measureText(fitText) / targetWidth;
                // Stops shrinking when line height times overflow ratio times 1.9 is under the
                // view height; e.g. 20 * 1.5 * 1.9 = 57 < 60 ends the loop.
                if (ceil * widthRate * 1.9 < getHeight()) {
                    break;
                }

                // Clamps at the floor, so the result never goes below minSize.
                if (textSize <= minSize) {
                    textSize = minSize;
                    break;
                }
                this.paint.setTextSize(textSize * density);
            } else {
                break;
            }
        }
        // setTextSize(float) takes sp, matching the units used throughout the loop.
        this.setTextSize(textSize);
    }
}

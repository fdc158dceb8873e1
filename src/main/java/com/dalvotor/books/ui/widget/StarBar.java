/*
 * Draws five stars side by side and fills each from the left in proportion to the current mark. A
 * touch or drag sets the mark from the finger's x position. Drawing and touch handling share
 * starSize, so a touch maps onto the stars as drawn. The mark is clamped to 0..5, then rounded
 * either up to whole stars or to scale decimals.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A row of five stars to rate with a touch. The mark runs from 0 (not rated) to 5; setScale gives
 * the decimals it keeps, setIntegerMark(true) rounds a touch up to whole stars.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Current rating from 0 to 5; only a touch changes it.
     */
    private float starMark;
    /**
     * Number of decimals kept when integerMark is false.
     */
    private int scale = 1;
    private boolean integerMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        fullPaint.setColor(Color.rgb(0xFF, 0xA5, 0x00));
        setClickable(true);
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public float getStarMark() {
        return starMark;
    }

    private float starSize() {
        // Each star fills a square of this side: a fifth of the width, but never taller than the
        // view. For example, a 300x40 px view gives 40, so the stars stay left-aligned and the
        // spare width is left empty on the right.
        return Math.min(getHeight(), (float) getWidth() / STAR_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 28dp stars by default. resolveSize keeps to any exact or at-most size the
        // parent imposes.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with size 40 and x = 130 the mark is 3.25. With integerMark it becomes 4;
            // otherwise, at scale 1, HALF_UP makes it 3.3.
            float mark = Math.max(0, Math.min(STAR_COUNT, event.getX() / starSize()));
            mark = integerMark ? (float) Math.ceil(mark)
                    : new BigDecimal(mark).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
            starMark = mark;
            invalidate();
        }
        super.onTouchEvent(event);
        // The event is consumed even when it is not DOWN or MOVE, so the MOVE events of a drag
        // keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // The ten points alternate between an outer radius of 0.48*size and an inner one
                // of 0.2*size, 36 degrees apart, starting straight up. y is subtracted because
                // canvas y grows downward.
                double angle = Math.PI / 2 + p * Math.PI / 5;
                float r = (p % 2 == 0 ? 0.48f : 0.2f) * size;
                float x = i * size + size / 2 + (float) (r * Math.cos(angle));
                float y = size / 2 - (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, emptyPaint);
            // Fraction of star i to fill. Mark 3.3 gives 1 for stars 0 to 2, 0.3 for star 3 and 0
            // for star 4. The clip rectangle cuts the gold path at that fraction of the star's
            // width.
            float filled = Math.min(1, Math.max(0, starMark - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * filled, size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }
}

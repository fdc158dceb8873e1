package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording time bar: full width at the start, it shrinks towards its centre as progress nears
 * max. setRemove(true) marks the last half of the time by drawing it in red.
 */
public class ScaleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never below 1, as onDraw divides by it.
     */
    private int max = 1;
    private int progress;
    private boolean remove;

    public ScaleProgressView(Context context) {
        this(context, null);
    }

    public ScaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
    }

    public void setMax(int max) {
        // A new max starts a new recording: progress, the red marking and the colour all go back
        // to their start values.
        this.max = Math.max(1, max);
        this.progress = 0;
        this.remove = false;
        paint.setColor(Color.GREEN);
        invalidate();
    }

    public void setProgress(int progress) {
        // Capped at max, so the half-width in onDraw never turns negative.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
        paint.setColor(remove ? Color.RED : Color.GREEN);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the bar still left. For example, width 400, max 60 and progress 15 give 150, so
        // 300 px are drawn around the centre.
        float half = getWidth() / 2f * (max - progress) / max;
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}

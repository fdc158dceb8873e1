/*
 * Progress view that draws a thin gray circle outline of 30dp radius. Inside it is a filled gray
 * pie slice of 28dp radius that starts at the top and sweeps clockwise in proportion to progress
 * over max. The centre and both bounding squares are recomputed from size and padding on every
 * measure and size change. setProgress triggers the redraw.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度
 */

public class CircleProgressView extends View {
    private int outerRadius;// 外圆半径
    private int arcRadius;// 扇形半径
    private float centerX;// 圆心在x坐标上的值
    private float centerY;// 圆心在y坐标上的值

    private RectF arcRect;
    private RectF outerRect;
    private Paint strokePaint;
    private Paint fillPaint;

    private int progress = 0;
    private int max = 1;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outerRect = new RectF();
        arcRect = new RectF();

        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.LTGRAY);
        fillPaint.setStyle(Paint.Style.FILL);

        // Radii are fixed in dp and converted once, so they do not follow the view's size.
        outerRadius = dp2px(30f);
        arcRadius = dp2px(28f);
    }

    private void computeCenter() {
        // Centre of the padded content area; e.g. width 200 with left padding 10 and right padding
        // 30 gives (200 - 40) / 2 + 10 = 90.
        centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
        centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f + getPaddingTop();
    }

    private void computeRects() {
        outerRect.left = centerX - outerRadius;
        outerRect.top = centerY - outerRadius;
        outerRect.right = centerX + outerRadius;
        outerRect.bottom = centerY + outerRadius;

        arcRect.left = centerX - arcRadius;
        arcRect.top = centerY - arcRadius;
        arcRect.right = centerX + arcRadius;
        arcRect.bottom = centerY + arcRadius;
    }

    public int dp2px(final float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest; e.g. 30dp at density 1.33 gives 39.9 +
        // 0.5, which becomes 40.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        canvas.drawCircle(centerX, centerY, outerRadius, strokePaint);

        // Angles run clockwise from 3 o'clock, so -90 starts at the top. Integer math multiplies
        // before dividing and truncates; e.g. progress 1 with max 7 sweeps 51 degrees. useCenter
        // true makes a pie slice.
        canvas.drawArc(arcRect, -90, 360 * progress / max, true, fillPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeCenter();
        computeRects();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeCenter();
        computeRects();
    }

    /**
     * max must not be zero, since onDraw divides by it. This setter does not redraw, so a new max
     * shows on the next invalidate.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;

        this.invalidate();
    }
}

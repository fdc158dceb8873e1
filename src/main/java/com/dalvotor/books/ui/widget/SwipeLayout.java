/*
 * Lays the first child over the full width and the second just past the right edge. The second
 * child is revealed by scrolling this layout between 0 and that child's width. Touches are taken
 * from the children once a horizontal move passes the touch slop, and the row then follows the
 * finger. On release, the Scroller animates fully open or fully closed, depending on whether more
 * than half was shown. computeScroll drives each animation frame.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that slides left to show its buttons. The first child is the row itself (full
 * width), the second the buttons, laid out to its right. A swipe of more than half the buttons'
 * width opens the row; close hides the buttons again.
 */
public class SwipeLayout extends FrameLayout {

    private final Scroller scroller;
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // This is the scroll limit; with no second child it is 0, so the row cannot move.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Placed at x = width, so it stays out of view until scrollX grows. It spans this
            // layout's full height.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), bottom - top);
        }
    }

    public void close(boolean animate) {
        // Any running open or close animation is stopped first, so it cannot keep moving the
        // content after this call.
        scroller.forceFinished(true);
        if (animate) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            invalidate();
        } else {
            scrollTo(0, 0);
        }
    }

    private void open() {
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's next position and asks for another draw, until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked. Past the slop, the parent (such as a list) is
                // told not to take the gesture back.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX by the same distance, clamped to
                // 0..menuWidth. For example, scrollX 50, lastX 300 and a new x of 280 give 70.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With buttons 200 px wide, releasing at scrollX 101 opens the row, while 100 or
                // less closes it.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close(true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

// Stand-in for the unserved PatternLockView library: a 3x3 grid of cells; dragging a finger over them
// draws a pattern, which goes to the listener cell by cell and whole when the finger is lifted.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid is fixed at 3x3 here, whereas the library lets the dot count be set.
 */
public class PatternLockView extends View {
    public static final int SIZE = 3;

    private final List<a_2> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean stealth;
    private boolean tactile = true;
    private int viewMode = PatternViewMode.CORRECT;
    private float touchX;
    private float touchY;
    private boolean drawing;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** A cell of the grid. */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /** How the drawn pattern is shown: CORRECT (normal colour) or WRONG (red). */
    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int WRONG = 2;
    }

    /** Stealth mode draws no cells or path while drawing. */
    public void setInStealthMode(boolean inStealthMode) {
        stealth = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactile = enabled;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    /** Adds a listener. */
    public void a(a_2 listener) {
        listeners.add(listener);
    }

    /** Clears the pattern. */
    public void a() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (a_2 l : listeners) {
            l.c_();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                drawing = true;
                for (a_2 l : listeners) {
                    l.b();
                }
                addCellAtTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAtTouch();
                break;
            case MotionEvent.ACTION_UP:
                addCellAtTouch();
                drawing = false;
                for (a_2 l : listeners) {
                    l.b(new ArrayList<>(pattern));
                }
                break;
            default:
                drawing = false;
        }
        invalidate();
        return true;
    }

    /**
     * A cell joins the pattern only when the finger passes near its centre. A cell that lies on
     * the straight line between two picked cells is not filled in, as the library does.
     */
    private void addCellAtTouch() {
        float cellW = getWidth() / (float) SIZE;
        float cellH = getHeight() / (float) SIZE;
        int column = (int) (touchX / cellW);
        int row = (int) (touchY / cellH);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return;
        }
        // A cell counts when the touch is near its centre.
        float dx = touchX - (column + 0.5f) * cellW;
        float dy = touchY - (row + 0.5f) * cellH;
        if (dx * dx + dy * dy > Math.pow(Math.min(cellW, cellH) * 0.35f, 2)) {
            return;
        }
        for (Dot dot : pattern) {
            if (dot.row == row && dot.column == column) {
                return;
            }
        }
        pattern.add(new Dot(row, column));
        if (tactile) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (a_2 l : listeners) {
            l.a(new ArrayList<>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) SIZE;
        float cellH = getHeight() / (float) SIZE;
        float radius = Math.min(cellW, cellH) / 10;
        boolean show = !stealth;
        int lineColor = viewMode == PatternViewMode.WRONG ? Color.RED : Color.rgb(33, 150, 243);
        paint.setStrokeWidth(radius);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(Color.GRAY);
                for (Dot dot : pattern) {
                    if (show && dot.row == row && dot.column == column) {
                        paint.setColor(lineColor);
                    }
                }
                canvas.drawCircle((column + 0.5f) * cellW, (row + 0.5f) * cellH, radius, paint);
            }
        }
        if (!show) {
            return;
        }
        paint.setColor(lineColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellW, (from.row + 0.5f) * cellH,
                    (to.column + 0.5f) * cellW, (to.row + 0.5f) * cellH, paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cellW, (last.row + 0.5f) * cellH, touchX, touchY, paint);
        }
    }
}

/*
 * Holds its children in fixed columns. onMeasure forces each visible child to one cell width and
 * counts rows to get the height. onLayout walks the children in the same order, placing them left
 * to right with a gap between cells and wrapping after each full row. Every view added gets a
 * click listener that reports its current index. The pics list only records paths, and a click's
 * index is compared with its size, so picture views are expected to come first.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a talk. Model 0 (grid): columnNum square cells per row. Model 1 (view): one
 * full-width picture per row at its own height. A tap on a child reports its index and whether it
 * is one of the pictures recorded with addPic (not, for example, an add button).
 */
public class GridImageLayout extends ViewGroup {

    public interface OnImageClickedListener {
        void onImageClicked(GridImageLayout layout, boolean isPic, int index);
    }

    private final List<String> pics = new ArrayList<>();
    private final int spacing;
    private int columnNum = 3;
    private int model;
    private OnImageClickedListener onImageClickedListener;

    public GridImageLayout(Context context) {
        this(context, null);
    }

    public GridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between cells and between rows is 4dp, e.g. 8px at density 2.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnImageClickedListener(OnImageClickedListener listener) {
        this.onImageClickedListener = listener;
    }

    public void setColumnNum(int columnNum) {
        // At least one column, so the cell division in onMeasure never divides by zero.
        this.columnNum = Math.max(1, columnNum);
        requestLayout();
    }

    public void setModel(int model) {
        this.model = model;
        requestLayout();
    }

    public void addPic(String path) {
        // This only records the path for the isPic test; it adds no view and requests no layout.
        pics.add(path);
    }

    public void clearPics() {
        pics.clear();
    }

    @Override
    public void addView(final View child, int index, LayoutParams params) {
        // Every addView overload of ViewGroup ends here, so each child gets this listener, which
        // replaces any click listener it already had.
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickedListener != null) {
                    // The index is read at click time, so it follows views added or removed after
                    // this child.
                    int position = indexOfChild(v);
                    onImageClickedListener.onImageClicked(GridImageLayout.this, position < pics.size(), position);
                }
            }
        });
    }

    private int columns() {
        return model == 1 ? 1 : columnNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns();
        // With width 320, no padding, spacing 8 and three columns, each cell is (320 - 16) / 3 =
        // 101.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (columns - 1)) / columns;
        int height = 0, rowHeight = 0, column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The grid forces square cells; model 1 lets each picture take its own height at full
            // width.
            int childHeightSpec = model == 1 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++column == columns) {
                height += rowHeight + spacing;
                rowHeight = 0;
                column = 0;
            }
        }
        // A partial last row adds its height; after a full row, the trailing gap is taken off.
        // With cell 101, gap 8 and three columns, four children give 109 + 101 = 210, three give
        // 109 - 8 = 101, and none give 0.
        height += column > 0 ? rowHeight : (height > 0 ? -spacing : 0);
        // The width is always the spec's size, whatever its mode.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A gap follows each cell, and the tallest child in a row sets where the next row
            // starts.
            x += child.getMeasuredWidth() + spacing;
            if (++column == columns) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
                column = 0;
            }
        }
    }
}

/*
 * Puts every cell from the adapter into one horizontal LinearLayout, the single child a
 * HorizontalScrollView can hold, and wires each cell's tap to the listener.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip of the cells of a BookHorizontalAdapter; a tap on a cell reaches the listener
 * with the cell and its position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The container is added once here; setAdapter only swaps its children.
        addView(container);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setAdapter(BookHorizontalAdapter adapter) {
        // Old cells are dropped, so calling setAdapter again rebuilds the strip instead of
        // appending to it.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The click listener captures this final copy. The listener field is read at tap time,
            // so it may be set after setAdapter.
            final int position = i;
            View cell = adapter.getView(i, container);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            container.addView(cell);
        }
    }
}

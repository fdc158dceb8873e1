/*
 * Creates a RecyclerView in its constructor and adds it as the content of the pull-refresh
 * container. Callers configure the list through setLayoutManager and setAdapter here. Load-more is
 * the parent's pull-up switch under another name.
 */
package com.dalvotor.books.ui.widget.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A PullRefreshView whose content is a RecyclerView it makes itself; pull-up is its load-more.
 */
public class PullRefreshRecyclerView extends PullRefreshView {

    private final RecyclerView recyclerView;

    public PullRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Added in the constructor so the list exists before any setter below forwards to it.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setPullUpEnabled(enabled);
    }
}

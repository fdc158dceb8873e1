/*
 * Extends the library's classic frame layout with two callbacks. Pull-down goes through the
 * library handler, whose check is also gated by pullDownEnabled. Pull-up is detected here in
 * dispatchTouchEvent: an upward move past the touch slop, while the content cannot scroll further
 * down, fires the listener. loadingMore then blocks repeats until stopRefresh clears it, so
 * callers must call stopRefresh after every load.
 */
package com.dalvotor.books.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh container around one content view. Pulling down at the top asks for a refresh
 * (Ultra-PTR's classic header); pushing up at the bottom asks for the next page, once, until
 * stopRefresh is called. Pull-up can be switched off, e.g. after the last page.
 */
public class PullRefreshView extends PtrClassicFrameLayout {

    public interface OnPullDownRefreshListener {
        void onPullDownRefresh();
    }

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }

    private OnPullDownRefreshListener onPullDownRefreshListener;
    private OnPullUpRefreshListener onPullUpRefreshListener;
    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled = true;
    /**
     * Set when pull-up fires; only stopRefresh clears it.
     */
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLastUpdateTimeRelateObject(this);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The library's default allows a refresh only while the content is at its top;
                // pullDownEnabled adds an on/off switch on top of that.
                return pullDownEnabled && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onPullDownRefreshListener != null) {
                    onPullDownRefreshListener.onPullDownRefresh();
                }
            }
        });
    }

    public void setOnPullDownRefreshListener(OnPullDownRefreshListener listener) {
        this.onPullDownRefreshListener = listener;
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        this.onPullUpRefreshListener = listener;
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    public void setPullUpEnabled(boolean enabled) {
        this.pullUpEnabled = enabled;
    }

    /**
     * Ends a running pull-down refresh and lets pull-up ask again.
     */
    public void stopRefresh() {
        loadingMore = false;
        if (isRefreshing()) {
            // refreshComplete runs only while a pull-down refresh is active, so calling
            // stopRefresh after a load-more leaves the header alone.
            refreshComplete();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && downY - e.getY() > touchSlop) {
            View content = getContentView();
            if (pullUpEnabled && !loadingMore && onPullUpRefreshListener != null && content != null
                    && !content.canScrollVertically(1)) {
                loadingMore = true;
                onPullUpRefreshListener.onPullUpRefresh();
            }
        }
        // Every event still reaches the library, so scrolling and pull-down behave as before.
        return super.dispatchTouchEvent(e);
    }
}

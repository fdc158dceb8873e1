// Stand-in for the unserved SmartRefreshLayout 1.0.x: the pull-to-refresh layout around one content
// view. Pulling down at the top shows the header and, released far enough, refreshes; pulling up at
// the bottom (or, with auto load-more, just scrolling up there) loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Unlike the library's layout, which moves the content and animates the header and footer, this
 * vertical LinearLayout resizes them with no animation and catches drags in dispatchTouchEvent
 * instead of nested scrolling.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreator;
    private static DefaultRefreshFooterCreater footerCreator;

    private View header;
    private View footer;
    private final int spinnerHeight;
    private final int touchSlop;
    private View content;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadmore = true;
    private boolean overScrollBounce = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private float downY;
    private float startY;
    private int dragDirection; // 1 pulling the header down, -1 pulling the footer up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = (View) (headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context));
        footer = (View) (footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context));
        applyColors();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes the content; the library also accepts a header and
        // footer declared as children in the layout XML.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Kept until the header and footer exist (the default creators call it while they are made). */
    @Override
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null && footer != null) {
            applyColors();
        }
        return this;
    }

    private void applyColors() {
        if (primaryColors == null) {
            return;
        }
        if (primaryColors.length > 0) {
            header.setBackgroundColor(primaryColors[0]);
            footer.setBackgroundColor(primaryColors[0]);
        }
        if (primaryColors.length > 1) {
            if (header instanceof TextView) {
                ((TextView) header).setTextColor(primaryColors[1]);
            }
            if (footer instanceof TextView) {
                ((TextView) footer).setTextColor(primaryColors[1]);
            }
        }
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        autoLoadmore = enable;
        return this;
    }

    /** Over-scroll bounce: with it on, a pull at an edge that cannot refresh or load still moves. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        overScrollBounce = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            // The result text is plain English; the library's classic header and footer show
            // localized text with arrow and progress icons.
            collapse(header, success ? "Refreshed" : "Refresh failed");
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        if (loading) {
            loading = false;
            collapse(footer, success ? "Loaded" : "Load failed");
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private void startRefresh() {
        refreshing = true;
        show(header, spinnerHeight, "Refreshing...");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        show(footer, spinnerHeight, "Loading...");
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void show(View spinner, int height, String state) {
        if (spinner instanceof TextView) {
            ((TextView) spinner).setText(state);
        }
        spinner.getLayoutParams().height = Math.max(0, height);
        spinner.requestLayout();
    }

    private void collapse(final View spinner, String state) {
        show(spinner, spinner.getLayoutParams().height, state);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (spinner == header ? !refreshing : !loading) {
                    show(spinner, 0, "");
                }
            }
        }, 400);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !refreshing && !loading && content != null
                        && Math.abs(y - downY) > touchSlop) {
                    boolean down = y > downY;
                    boolean atEdge = !content.canScrollVertically(down ? -1 : 1);
                    boolean allowed = down ? enableRefresh : enableLoadmore;
                    // Auto load-more starts only from a drag past the touch slop at the bottom;
                    // the library also starts it when the content reaches the end on its own, as
                    // in a fling.
                    if (atEdge && !down && allowed && autoLoadmore) {
                        startLoadmore();
                    } else if (atEdge && (allowed || overScrollBounce)) {
                        dragDirection = down ? 1 : -1;
                        startY = y;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragDirection != 0) {
                    // The pull is half the finger travel with no upper bound, while the library
                    // damps the drag and caps it at a multiple of the header height.
                    int pulled = (int) Math.max(0, (y - startY) * dragDirection / 2);
                    boolean far = pulled >= spinnerHeight;
                    if (dragDirection > 0) {
                        show(header, pulled, !enableRefresh ? "" : far ? "Release to refresh" : "Pull down to refresh");
                    } else {
                        show(footer, pulled, !enableLoadmore ? "" : far ? "Release to load more" : "Pull up to load more");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    boolean far = (y - startY) * dragDirection / 2 >= spinnerHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    int direction = dragDirection;
                    dragDirection = 0;
                    if (direction > 0 && far && enableRefresh) {
                        startRefresh();
                    } else if (direction < 0 && far && enableLoadmore) {
                        startLoadmore();
                    } else {
                        show(direction > 0 ? header : footer, 0, "");
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

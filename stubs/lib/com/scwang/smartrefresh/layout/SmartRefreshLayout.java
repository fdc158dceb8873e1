// Stand-in for the unserved SmartRefreshLayout 1.0.x: the pull-to-refresh layout around one content
// view. Pulling down at the top shows the header and, released far enough, refreshes; pulling up at
// the bottom (or, with auto load-more, just scrolling up there) loads more. Members under the
// callers' names: a(boolean) setEnableLoadmore, b(boolean) setEnableRefresh, c(boolean)
// setEnableAutoLoadmore, d(boolean) setEnableOverScrollBounce, a(listener) the listener setters,
// f/g(boolean) and l/m() finishRefresh/finishLoadmore, n()/o() isRefreshing/isLoading,
// b(int...) setPrimaryColors.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.b_2;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements h {
    private static b_2 headerCreator;
    private static a_2 footerCreator;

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
    private c refreshListener;
    private com.scwang.smartrefresh.layout.c.a_2 loadmoreListener;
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
        header = (View) (headerCreator != null ? headerCreator.a(context, this) : new ClassicsHeader(context));
        footer = (View) (footerCreator != null ? footerCreator.a(context, this) : new ClassicsFooter(context));
        applyColors();
    }

    public static void setDefaultRefreshHeaderCreater(b_2 creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreater(a_2 creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Kept until the header and footer exist (the default creators call it while they are made). */
    @Override
    public SmartRefreshLayout b(int... colors) {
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

    public SmartRefreshLayout a(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout b(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout c(boolean enable) {
        autoLoadmore = enable;
        return this;
    }

    /** Over-scroll bounce: with it on, a pull at an edge that cannot refresh or load still moves. */
    public SmartRefreshLayout d(boolean enable) {
        overScrollBounce = enable;
        return this;
    }

    public SmartRefreshLayout a(c listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.c.a_2 listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.c.d listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout a(final OnRefreshListener listener) {
        return a(new c() {
            @Override
            public void a_(h refreshLayout) {
                listener.onRefresh(refreshLayout);
            }
        });
    }

    public SmartRefreshLayout f(boolean success) {
        if (refreshing) {
            refreshing = false;
            collapse(header, success ? "Refreshed" : "Refresh failed");
        }
        return this;
    }

    public SmartRefreshLayout g(boolean success) {
        if (loading) {
            loading = false;
            collapse(footer, success ? "Loaded" : "Load failed");
        }
        return this;
    }

    public SmartRefreshLayout l() {
        return f(true);
    }

    public SmartRefreshLayout m() {
        return g(true);
    }

    public boolean n() {
        return refreshing;
    }

    public boolean o() {
        return loading;
    }

    private void startRefresh() {
        refreshing = true;
        show(header, spinnerHeight, "Refreshing...");
        if (refreshListener != null) {
            refreshListener.a_(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        show(footer, spinnerHeight, "Loading...");
        if (loadmoreListener != null) {
            loadmoreListener.a(this);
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

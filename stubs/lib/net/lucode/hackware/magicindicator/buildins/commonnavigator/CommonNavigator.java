// Stand-in for the unserved MagicIndicator: buildins.commonnavigator.CommonNavigator, a row of the
// adapter's title views with its indicator under the selected one. Adjust mode spreads the titles
// over the width; otherwise the row scrolls so that the selected title sits at the scroll pivot.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's CommonNavigator, this stub has no onPageScrolled and gives the indicator
 * the selected title view instead of every title's position data.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scroller;
    private final FrameLayout row;
    private final LinearLayout titles;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        row = new FrameLayout(context);
        titles = new LinearLayout(context);
        row.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scroller.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        scroller.setFillViewport(adjustMode);
        titles.getLayoutParams().width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        notifyDataSetChanged();
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the titles and the indicator from the adapter, keeping the selection. */
    @Override
    public void notifyDataSetChanged() {
        titles.removeAllViews();
        if (indicator != null) {
            row.removeView((View) indicator);
            indicator = null;
        }
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titles.addView(title, lp);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            row.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((IPagerTitleView) titles.getChildAt(i)).onSelectionChanged(i == position);
        }
        if (position >= 0 && position < titles.getChildCount()) {
            final View title = titles.getChildAt(position);
            if (indicator != null) {
                indicator.onTitleSelected(title);
            }
            // The library scrolls the row and slides the indicator as the pager drags; here both
            // move only on selection, in a posted step.
            post(new Runnable() {
                @Override
                public void run() {
                    int center = (title.getLeft() + title.getRight()) / 2;
                    scroller.smoothScrollTo(center - (int) (scroller.getWidth() * scrollPivotX), 0);
                    if (indicator != null) {
                        ((View) indicator).invalidate();
                    }
                }
            });
        }
    }
}

/*
 * Shows a tabbed borrowing screen: a MagicIndicator title strip sits above a ViewPager of
 * book-list fragments, and both take their size from the book_borrows string array. onContentReady
 * builds the toolbar, then the indicator, then the pager. Only after both exist does it jump to
 * the tab given by an optional "index" extra. ViewPagerHelper passes swipes back to the strip, and
 * clicking a title moves the pager. A main-thread event carrying the bookcase tab id closes the
 * screen.
 */
package com.dalvotor.books.module.book.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.book.fragment.BookGridListFragment;
import com.dalvotor.books.module.book.fragment.BookTopBorrowFragment;
import com.dalvotor.books.module.book.fragment.RecommendBookFragment;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookBorrowActivity extends TitleBaseActivity {

    /**
     * BookBorrowActivity_ViewBinding assigns these view fields from the layout and sets them to
     * null on unbind. They can only be used between binding and unbind.
     */
    @BindView(R.id.div_header)
    Toolbar mToolbar;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * Holds the tab labels. Its length is the page count for both the title strip and the pager
     * adapter, which keeps the two in step. Adding a sixth label adds a tab that getItem's last
     * branch fills with BookTopBorrowFragment.
     */
    @BindArray(R.array.book_borrows)
    String[] mCircles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booktop;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        setTitle("借阅");
        initToolbar();
        initIndicator();
        initPager();
        // The extras may be absent. Without an "index" key the pager stays on its first page. This
        // has to run after initIndicator and initPager, because selectTab uses both the indicator
        // and the pager.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("index")) {
            selectTab(bundle.getInt("index"));
        }
    }

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the strip's width instead of sitting in a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCircles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#fb8f5e"));
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(100);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mCircles[position]);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);

                // position is captured as final, so each title moves the pager to its own page.
                // The strip then follows through the ViewPagerHelper binding.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPager.setCurrentItem(position);
                    }
                });

                return titleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
    }

    private void initPager() {
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 all use BookGridListFragment and differ only in the string
                // passed: "" for 0, "true" for 1 and "false" for 2. Position 4 gives
                // RecommendBookFragment. Position 3 and any position past 4 give
                // BookTopBorrowFragment. FragmentPagerAdapter calls this only when no fragment is
                // already cached for that position.
                return position == 0 ? BookGridListFragment.newInstance("")
                        : position == 1 ? BookGridListFragment.newInstance("true")
                        : position == 2 ? BookGridListFragment.newInstance("false")
                        : position == 3 ? BookTopBorrowFragment.newInstance()
                        : position == 4 ? RecommendBookFragment.newInstance()
                        : BookTopBorrowFragment.newInstance();
            }
            @Override
            public int getCount() {
                return mCircles.length;
            }
        });
        // Keeps up to two pages on each side of the current one alive. From page 2, for example,
        // pages 0 to 4 all stay created.
        mPager.setOffscreenPageLimit(2);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the underline
        // follows swipes and setCurrentItem calls.
        ViewPagerHelper.bind(mIndicator, mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * setCurrentItem moves the pager. The direct onPageSelected call sets the strip's selection
     * even when the pager raises no change callback, for example when the index is already
     * current. notifyDataSetChanged then makes the navigator rebuild its titles and indicator from
     * the adapter.
     */
    public void selectTab(int index) {
        mPager.setCurrentItem(index);
        mIndicator.onPageSelected(index);
        mIndicator.getNavigator().notifyDataSetChanged();
    }
    /**
     * Runs on the main thread with priority 10, ahead of lower-priority subscribers to the same
     * event. An IntValue equal to the tab_bookcase view id finishes this screen, and any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue event) {
        if (event.getValue() == R.id.tab_bookcase) {
            finish();
        }
    }
}

/*
 * Shows book reviews in tabs: a MagicIndicator strip over a ViewPager whose pages are all
 * BookCommentListFragment instances. The tab count comes from the tab_bookcomments array.
 * onContentReady sets the title and then builds the toolbar, indicator and pager in that order,
 * and the screen always opens on the first tab. Clicking a title moves the pager, and
 * ViewPagerHelper moves the strip to match. An event carrying the bookcase tab id closes the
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
import com.dalvotor.books.module.book.fragment.BookCommentListFragment;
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

/**
 * 展示所有的书评
 */
public class BookCommentActivity extends TitleBaseActivity {

    /**
     * BookCommentActivity_ViewBinding fills these fields and sets them to null on unbind.
     */
    @BindView(R.id.div_header)
    Toolbar mToolbar;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * Holds the tab labels. Their count sizes both the strip and the pager, so a fifth label would
     * get the fallback page built with "0".
     */
    @BindArray(R.array.tab_bookcomments)
    String[] mCircles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booktop;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        setTitle("书评");
        initToolbar();
        initIndicator();
        initPager();
    }

    /**
     * onPreCreate runs before super.onCreate, so whatever it prepares is already in place when the
     * base class's creation runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
    }

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // The titles share the strip's width instead of scrolling.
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
                indicator.setLineWidth(80);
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

                // Because position is final, each title moves the pager to its own page.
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
                // Every page is a BookCommentListFragment with an empty first argument, and only
                // the second argument changes. Position 0 passes "0", 1 passes "3", 2 passes "1",
                // 3 passes "2", and any later position passes "0" again. The pager asks for a
                // position only when it has no cached fragment for it.
                return position == 0 ? BookCommentListFragment.newInstance("", "0")
                        : position == 1 ? BookCommentListFragment.newInstance("", "3")
                        : position == 2 ? BookCommentListFragment.newInstance("", "1")
                        : position == 3 ? BookCommentListFragment.newInstance("", "2")
                        : BookCommentListFragment.newInstance("", "0");
            }

            @Override
            public int getCount() {
                return mCircles.length;
            }
        });
        // With a limit of two pages on each side, standing on page 1 keeps pages 0 to 3 all
        // created.
        mPager.setOffscreenPageLimit(2);
        // Routes the pager's callbacks to the strip, so the underline tracks both swipes and title
        // clicks.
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
     * Main-thread subscriber with priority 10. It finishes the screen only when the IntValue
     * equals the tab_bookcase id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue event) {
        if (event.getValue() == R.id.tab_bookcase) {
            finish();
        }
    }
}

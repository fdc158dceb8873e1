/*
 * Shows the user's comments in two kinds of list under one tab strip. Titles from the
 * tab_mycomment array feed a MagicIndicator, and a ViewPager holds MyBookCommentListFragment and
 * MyTalkCommentListFragment pages. onCreate sets the title and toolbar, then builds the indicator
 * before the pager, since initPager binds the pager to the indicator's navigator. The layout used
 * is activity_talkhome, which must contain the indicator, pager and header toolbar that the
 * binding looks up.
 */
package com.dalvotor.books.module.member.activity;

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
import com.dalvotor.books.module.member.fragment.MyBookCommentListFragment;
import com.dalvotor.books.module.member.fragment.MyTalkCommentListFragment;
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

public class MyCommentListActivity extends TitleBaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.div_header)
    Toolbar header;

    @BindView(R.id.pager)
    ViewPager mPager;
    /**
     * The array's length sets the tab count for both the indicator adapter and the pager adapter.
     */
    @BindArray(R.array.tab_mycomment)
    String[] mCircles;

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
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
                indicator.setLineWidth(100f);
                return indicator;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // index ranges over 0 to mCircles.length - 1, as set by getCount.
                titleView.setText(mCircles[index]);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab taps move the pager, and the indicator follows via the
                        // ViewPagerHelper binding.
                        mPager.setCurrentItem(index);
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
                // Position 0 is book comments and position 1 is talk comments; any other position
                // falls back to book comments, so extra titles in the array would repeat that
                // list.
                if (position == 0) {
                    return MyBookCommentListFragment.newInstance();
                } else if (position == 1) {
                    return MyTalkCommentListFragment.newInstance();
                }
                return MyBookCommentListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return mCircles.length;
            }

        });
        // Keeps one neighbouring page alive; with two tabs, this keeps both fragments alive.
        mPager.setOffscreenPageLimit(1);
        // Needs the navigator set by initIndicator first.
        ViewPagerHelper.bind(mIndicator, mPager);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talkhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after super.onCreate, so the base class must have set the
        // layout and bound the views by then.
        super.onCreate(savedInstanceState);
        setTitle("我的评论");
        initToolbar();

        initIndicator();

        initPager();
    }
}

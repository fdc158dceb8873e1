/*
 * Shows the user's favourites as swipeable tabs: a MagicIndicator title strip above a ViewPager of
 * fragments. Both the strip adapter and the pager adapter size themselves from the bound tab_myfav
 * string array, so tab labels and pages stay in step. onContentReady sets the title and toolbar,
 * builds the strip, then builds the pager and links the two with ViewPagerHelper. After that,
 * swipes move the highlighted title and title taps move the pager.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.module.member.fragment.MyFavBookListFragment;
import com.dalvotor.books.module.member.fragment.MyFavTalkListFragment;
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

public class MyFavActivity extends TitleBaseActivity {
    /**
     * Tab labels. Their count sets the number of titles and pages, and entry i labels page i.
     */
    @BindArray(R.array.tab_myfav)
    String[] mCircles;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.pager)
    ViewPager mPager;

    private void setupNavigator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the strip instead of letting
        // them scroll.
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCircles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single underline indicator slides under whichever title is selected as the
                // pager moves.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#fb8f5e"));
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(100f);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView view = new SimplePagerTitleView(context);
                // This index matches the pager position because both adapters count mCircles.
                view.setText(mCircles[position]);
                view.setNormalColor(Color.parseColor("#999999"));
                view.setSelectedColor(Color.parseColor("#000000"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(position);
                    }
                });
                return view;
            }
        });
        mIndicator.setNavigator(navigator);
    }

    private void setupPager() {
        // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold
        // a fragment for that page.
        mPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mCircles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the book list and 1 gives the talk list. Any higher index falls
                // back to another book list, so a third label in tab_myfav would show books again.
                return position == 0 ? MyFavBookListFragment.newInstance() : position == 1 ? MyFavTalkListFragment.newInstance() : MyFavBookListFragment.newInstance();
            }
        });

        // Keeps up to two pages on each side alive, so with three or fewer tabs no page is torn
        // down while swiping.
        mPager.setOffscreenPageLimit(2);
        // Forwards the pager's scroll and selection callbacks to the indicator. setupNavigator
        // runs first in onContentReady, so the indicator already has its navigator when these
        // callbacks arrive.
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
    protected void onContentReady() {
        super.onContentReady();
        setTitle("我的收藏");
        initToolbar();
        // The navigator is built before the pager so the indicator is complete when setupPager
        // binds the two together.
        setupNavigator();
        setupPager();
    }
}

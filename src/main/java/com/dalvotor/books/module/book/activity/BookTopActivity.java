/*
 * Shows ranking lists as tabbed pages: a MagicIndicator tab strip above a ViewPager, both sized
 * from the mCircles string array. onContentReady sets the title, builds the indicator and then the
 * pager. ViewPagerHelper.bind keeps the strip in step with swipes, while tab clicks move the
 * pager. An IntValue event for the bookcase tab closes the screen.
 */
package com.dalvotor.books.module.book.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class BookTopActivity extends TitleBaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * The titles from book_tops; its length is the tab count for both the navigator adapter and
     * the pager adapter, so the two always agree.
     */
    @BindArray(R.array.book_tops)
    String[] mCircles;
    @BindView(R.id.div_header)
    Toolbar mToolbar;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_booktop;
    }

    private void initIndicator(){
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the available width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter(){

            @Override
            public int getCount() {
                return mCircles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#fb8f5e"));
                indicator.setMode(2);
                // The offset is given in dp and converted to pixels for this context.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(100);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);

                // index stays within mCircles because getCount returns the array's length.
                titleView.setText(mCircles[index]);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                titleView.setTypeface(
                    Typeface.DEFAULT_BOLD);
                // A tab click moves the pager, and the indicator follows through the binding made
                // in initPager.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }
        });
        mIndicator.setNavigator(navigator);

    }

    private void initPager(){
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 gets RecommendBookFragment; position 0 and any position above 1 get
                // BookTopBorrowFragment. With three titles, for example, the pages are borrow,
                // recommend, borrow.
                return position == 0? BookTopBorrowFragment.newInstance():
                    position == 1? RecommendBookFragment.newInstance(): BookTopBorrowFragment.newInstance();
            }

            @Override
            public int getCount() {
                return mCircles.length;
            }
        });

        // Keeps up to two pages on each side of the current one alive, so with three tabs no page
        // is torn down while switching.
        mPager.setOffscreenPageLimit(2);

        // Forwards pager scroll and selection to the indicator, which must already have the
        // navigator set in initIndicator.
        ViewPagerHelper.bind(mIndicator, mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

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
     * Priority 10 runs this before lower-priority IntValue subscribers; selecting the bookcase tab
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue value){
        if(value.getValue() == R.id.tab_bookcase){
            this.finish();
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        setTitle("借阅排行");
        initToolbar();

        // The indicator is built before the pager so that the bind in initPager links an indicator
        // that already has its navigator.
        initIndicator();
        initPager();
    }
}

/*
 * Hosts a tabbed screen: a MagicIndicator tab strip sits above a ViewPager of fragments, and the
 * tab labels come from a string array. onContentReady sets the title and toolbar, then builds the
 * tab strip before the pager, so ViewPagerHelper.bind links the pager to a navigator that already
 * exists. The tab count and the page count both come from mCircles.length, so each tab maps to the
 * page with the same index. A TalkCategoryNotFavEvent moves both the pager and the indicator to
 * page 2.
 */
package com.dalvotor.books.module.talk.activity;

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
import com.dalvotor.books.event.TalkCategoryNotFavEvent;
import com.dalvotor.books.module.talk.fragment.MyTalkFragment;
import com.dalvotor.books.module.talk.fragment.TalkCategoryListFragment;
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

public class TalkHomeActivity extends TitleBaseActivity {
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * Filled by the binding class from R.array.tab_talkhome. Its entries are the tab labels by
     * index, and its length sets both the tab count and the page count.
     */
    @BindArray(R.array.tab_talkhome)
    String[] mCircles;

    private boolean initialized = false;

    /**
     * Builds the tab strip. The adapter creates the titles and the underline on demand for each
     * index from 0 to mCircles.length - 1.
     */
    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            //获取导航的个数
            @Override
            public int getCount() {
                return mCircles.length;
            }

            //配置导航指示线
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#fa6a2b"));
                // MODE_EXACTLY draws the line at the fixed width given to setLineWidth (80 px)
                // rather than at the title's width. The 3 dp Y offset is converted to pixels for
                // the current screen density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(80);
                return indicator;
            }

            //配置标题和点击事件
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mCircles[index]);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                //字号大小
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
    }

    /**
     * The FragmentPagerAdapter creates pages only when they are first needed. Index 0 gets a
     * category list built with true, index 1 gets a MyTalkFragment, and index 2 or any higher
     * index gets a category list built with false.
     */
    private void initPager() {
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return TalkCategoryListFragment.newInstance(true);
                } else if (position == 1) {
                    return MyTalkFragment.newInstance();
                } else if (position == 2) {
                    return TalkCategoryListFragment.newInstance(false);
                } else {
                    return TalkCategoryListFragment.newInstance(false);
                }
            }

            @Override
            public int getCount() {
                return mCircles.length;
            }
        });
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        mPager.setOffscreenPageLimit(2);
        // Forwards pager scrolling and selection to the indicator so the underline follows swipes.
        // This relies on the navigator having been set in initNavigator first.
        ViewPagerHelper.bind(mIndicator, mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
        setTitle("阅享圈");
        // initNavigator must run before initPager, because initPager binds the indicator to the
        // pager.
        initToolbar();
        initNavigator();
        initPager();
    }

    /**
     * Delivered on the main thread because it touches views. Page 2 is set on the pager and also
     * pushed to the indicator directly, then the navigator is told to rebuild its titles and
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkCategoryNotFavEvent(TalkCategoryNotFavEvent event) {
        mPager.setCurrentItem(2);
        mIndicator.onPageSelected(2);
        mIndicator.getNavigator().notifyDataSetChanged();
    }
}

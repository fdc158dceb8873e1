/*
 * Shows a tabbed list of the user's borrows. A MagicIndicator tab strip built from the
 * tab_myborrowlist string array drives a ViewPager of MyBorrowListFragment pages. Four badge
 * TextViews show per-category counts loaded from the server. onContentReady builds the indicator
 * before the pager because initPager binds the two together, then fetches counts and jumps to the
 * tab given by the optional "index" extra. Counts are refreshed again on every resume and whenever
 * a BorrowCountChangedEvent is posted, and the screen finishes when an IntValue event carries the
 * bookcase tab id.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.book.BorrowCount;
import com.dalvotor.books.event.BorrowCountChangedEvent;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.member.fragment.MyBorrowListFragment;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import retrofit2.Call;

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

public class MyBorrowListActivity extends TitleBaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.pager)
    ViewPager mPager;
    /**
     * Tab titles; their length sets the tab count for both the indicator adapter and the pager
     * adapter, which keeps the two in step.
     */
    @BindArray(R.array.tab_myborrowlist)
    String[] mCircles;

    /**
     * Badges for count_1 through count_4 of BorrowCount, in that order; each is hidden when its
     * count is zero or no count is available.
     */
    @BindView(R.id.tv_count_1)
    TextView mCount1;

    @BindView(R.id.tv_count_2)
    TextView mCount2;

    @BindView(R.id.tv_count_3)
    TextView mCount3;

    @BindView(R.id.tv_count_4)
    TextView mCount4;

    /**
     * Launches the screen with the tab position to preselect; a non-activity context, such as an
     * application context, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
     */
    public static void start(Context context, int index) {
        Intent starter = new Intent(context, MyBorrowListActivity.class);
        starter.putExtra("index", index);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip width instead of scrolling.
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
                // index ranges over 0 to mCircles.length - 1 because getCount returns that length.
                titleView.setText(mCircles[index]);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // Tapping a title moves the pager, and the indicator then follows through the
                // ViewPagerHelper binding set up in initPager.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                if (position == 0) {
                    return MyBorrowListFragment.newInstance(1);
                } else if (position == 1) {
                    return MyBorrowListFragment.newInstance(2);
                } else if (position == 2) {
                    return MyBorrowListFragment.newInstance(3);
                } else if (position == 3) {
                    return MyBorrowListFragment.newInstance(4);
                } else if (position == 4) {
                    return MyBorrowListFragment.newInstance(0);
                }
                return MyBorrowListFragment.newInstance(0);
            }

            @Override
            public int getCount() {
                return mCircles.length;
            }

        });
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not recreate their fragments.
        mPager.setOffscreenPageLimit(2);
        // Requires mIndicator to already have its navigator, which initIndicator sets.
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

    /**
     * Moves the pager, then reports the selection to the indicator directly and refreshes its
     * navigator, so the strip reflects index without waiting for a scroll.
     */
    public void selectTab(int index) {
        mPager.setCurrentItem(index);
        mIndicator.onPageSelected(index);
        mIndicator.getNavigator().notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myborrowlist;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        setTitle("配送");
        initToolbar();

        initIndicator();
        initPager();

        loadBorrowCounts();

        // The tab is only preselected when the caller supplied "index", as start always does;
        // otherwise the pager stays on its first page.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("index")) {
                int index = extras.getInt("index");
                selectTab(index);
            }
        }
    }

    /**
     * Shows each badge only for a positive count. Every failure path hides all four badges: not
     * logged in, a failed request, or a response without data.
     */
    public void loadBorrowCounts() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            // The request is asynchronous; the badges keep their previous state until one of the
            // callbacks below runs.
            ApiClient.getPrimaryService().loadBorrowCount().enqueue(new ErrorCallback<MySingleEnt<BorrowCount>>() {
                @Override
                public void onFailure(Call<MySingleEnt<BorrowCount>> call, Throwable throwable) {
                    mCount1.setVisibility(View.GONE);
                    mCount2.setVisibility(View.GONE);
                    mCount3.setVisibility(View.GONE);
                    mCount4.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(MySingleEnt<BorrowCount> ent) {
                    BorrowCount count = ent.getData();
                    if (count != null) {
                        // Example: count_1 = 3 shows the first badge with the text "3", while
                        // count_2 = 0 hides the second, though its text is still set to "0".
                        mCount1.setVisibility(count.getCount_1() > 0 ? View.VISIBLE : View.GONE);
                        mCount2.setVisibility(count.getCount_2() > 0 ? View.VISIBLE : View.GONE);
                        mCount3.setVisibility(count.getCount_3() > 0 ? View.VISIBLE : View.GONE);
                        mCount4.setVisibility(count.getCount_4() > 0 ? View.VISIBLE : View.GONE);

                        mCount1.setText(count.getCount_1() + "");
                        mCount2.setText(count.getCount_2() + "");
                        mCount3.setText(count.getCount_3() + "");
                        mCount4.setText(count.getCount_4() + "");
                    } else {
                        mCount1.setVisibility(View.GONE);
                        mCount2.setVisibility(View.GONE);
                        mCount3.setVisibility(View.GONE);
                        mCount4.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mCount1.setVisibility(View.GONE);
            mCount2.setVisibility(View.GONE);
            mCount3.setVisibility(View.GONE);
            mCount4.setVisibility(View.GONE);
        }
    }

    /**
     * Priority 10 lets this subscriber receive the event ahead of lower-priority subscribers on
     * the same delivery thread; it finishes only for the bookcase tab id and ignores other values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue event) {
        if (event.getValue() == R.id.tab_bookcase) {
            finish();
        }

    }

    /**
     * Reloads the badges whenever another screen posts a borrow count change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(BorrowCountChangedEvent event) {
        loadBorrowCounts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badges each time the screen returns to the foreground, so counts changed
        // elsewhere are picked up.
        loadBorrowCounts();
    }
}

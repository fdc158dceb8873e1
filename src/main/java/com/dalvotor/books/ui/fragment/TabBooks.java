/*
 * Fragment that shows a toolbar, a tab indicator and a pager of book lists. onViewCreated
 * registers it with EventBus and sizes the status-bar spacer, and onDestroyView unregisters it.
 * The tabs and pager are built only in loadData: the indicator first, then the pager adapter.
 * ViewPagerHelper then ties the pager to the indicator so that swipes and tab taps stay in step.
 * Tab titles come from the tab_books string array, while the pager's page count is fixed in its
 * adapter.
 */
package com.dalvotor.books.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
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
import com.dalvotor.books.event.BookTabClickEvent;
import com.dalvotor.books.event.PairListHolder;
import com.dalvotor.books.event.TabBooksEvent;
import com.dalvotor.books.module.book.fragment.BookListFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍 主页面fragment
 */
public class TabBooks extends LazyLoadFragment {

  @BindView(R.id.div_header)
  Toolbar mToolbar;

  @BindView(R.id.indicator)
  MagicIndicator mIndicator;

  @BindView(R.id.pager)
  ViewPager mPager;

  @BindView(R.id.status_bar)
  View mStatusBar;

  /**
   * Filled from tab_books when the view is bound; its length sets the number of tab titles,
   * independent of the pager's page count.
   */
  @BindArray(R.array.tab_books)
  String[] mCircles;

  /**
   * Runs after initIndicator, so the navigator is already on mIndicator when ViewPagerHelper.bind
   * links it to the pager.
   */
  private void tryLoadData() {
    mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        Fragment mFragment;
        // Every branch builds BookListFragment.newInstance(true), and with getCount at 1 only
        // position 0 is ever requested.
        switch (position) {
          case 0:
            mFragment = BookListFragment.newInstance(true);
            break;
          case 1:
            mFragment = BookListFragment.newInstance(true);
            break;
          default:
            mFragment = BookListFragment.newInstance(true);
        }
        return mFragment;
      }

      @Override
      public int getCount() {
        // The pager holds one page even when mCircles lists more titles; ViewPager clamps
        // setCurrentItem with a larger index to the last page.
        return 1;
      }
    });
    // Keeps up to two pages on each side of the current one alive instead of destroying them.
    mPager.setOffscreenPageLimit(2);

    /**
     * 将初始的ViewPager和指示器做关联
     */
    ViewPagerHelper.bind(mIndicator, mPager);

    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {}

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageScrollStateChanged(int position) {}
    });

  }

  /**
   * Adjust mode spreads the titles over the indicator's width, and the pivot 0.35 sets where the
   * selected tab settles while scrolling.
   */
  private void initIndicator() {
    final CommonNavigator navigator = new CommonNavigator(getContext());
    navigator.setAdjustMode(true);
    navigator.setScrollPivotX(0.35f);
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return mCircles.length;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#ffffff"));
        // MODE_EXACTLY draws the underline at the fixed width set below rather than matching the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Lifts the underline 3dp, converted to pixels for this context.
        indicator.setYOffset(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(80);
        return indicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {

        SimplePagerTitleView view = new SimplePagerTitleView(context);
        view.setText(mCircles[index]);
        view.setNormalColor(Color.parseColor("#cccccc"));
        view.setSelectedColor(Color.parseColor("#ffffff"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (index == 1) {

            }
            // A tap on the tab at index 1 also posts a BookTabClickEvent before switching pages;
            // the other tabs only switch pages.
            if (index == 1) {
              EventBus.getDefault().post(new BookTabClickEvent());
            }
            mPager.setCurrentItem(index);
          }
        });
        return view;
      }
    });

    mIndicator.setNavigator(navigator);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Balanced by onDestroyView(). The onEvent subscribers are reachable only between the
    // two.
    EventBus.getDefault().register(this);
    // From KITKAT on, mStatusBar is shown with its height from DeviceUtils.getStatusBarHeight. Below that it is
    // hidden.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mStatusBar.setVisibility(View.VISIBLE);
      // The layout params are changed in place and then set again, so the view requests a new
      // layout with the new height.
      mStatusBar.getLayoutParams().height = cn.finalteam.toolsfinal.DeviceUtils.getStatusBarHeight(getActivity());
      mStatusBar.setLayoutParams(mStatusBar.getLayoutParams());
    } else {
      mStatusBar.setVisibility(View.GONE);
    }
  }

  @Override
  protected void loadData() {
    // initIndicator runs before tryLoadData so the navigator exists before the pager is bound to
    // the indicator.
    super.loadData();
    initIndicator();
    tryLoadData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.tab_books;
  }

  @Override
  protected void initView() {
  }

  @Override
  public void onDestroyView() {
    // Matches the register call in onViewCreated, so a recreated view can register again without
    // EventBus reporting a duplicate subscriber.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(com.dalvotor.books.event.UserLoginChangeEvent event) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSearchParamChangeEvent(PairListHolder event) {}

}

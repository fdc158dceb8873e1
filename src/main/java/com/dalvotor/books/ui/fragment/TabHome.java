/*
 * Runs the home tab. It fetches a home payload (banners, icons, notices, ads) and two paged lists,
 * hot talks and hot books, and shows them in one scroll view inside a pull-to-refresh layout.
 * loadData fires all three requests; each callback fills a shared list, notifies its adapter, and
 * calls finishRefresh to end the active gesture and hide loading. Two tab indicators share one
 * navigator adapter, and tapping a title calls selectTab. selectTab swaps the book grid for the
 * talk list, and that visibility decides which list pages on load-more and whether load-more is
 * on. The callbacks use adapters created in initView, so initView must have run before any
 * response arrives.
 */
package com.dalvotor.books.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.HomeEnt;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.bean.Ad;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.event.BookTag;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.holder.BookImageViewHolder;
import com.dalvotor.books.module.talk.holder.TalkViewHolder;
import com.dalvotor.books.service.SoundService;
import com.dalvotor.books.ui.adapter.HomeAdAdapter;
import com.dalvotor.books.ui.adapter.HomeIconAdapter;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.AutoTextView;
import com.dalvotor.books.ui.widget.BannerViewHolder;
import com.dalvotor.books.ui.widget.MyScrollView;
import com.dalvotor.books.ui.widget.NoScrollGridView;
import com.dalvotor.books.ui.widget.NoScrollListView;
import com.dalvotor.books.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class TabHome extends LazyLoadFragment implements MyScrollView.OnScrollChangedListener {
    @BindView(R.id.refresh_view)
    SmartRefreshLayout ptr;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_top_title)
    TextView mTopTitle;

    @BindView(R.id.scroll_container)
    MyScrollView scrollView;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.ll_tab_tmp)
    LinearLayout ll_tab_tmp;

    @BindView(R.id.div_ad)
    ViewGroup divAd;
    @BindView(R.id.adBanner)
    ConvenientBanner adBanner;
    @BindView(R.id.ly_notice)
    LinearLayout mLyNotice;
    @BindView(R.id.btn_notice)
    AutoTextView tvNotice;

    @BindView(R.id.gv_home_icon)
    NoScrollGridView gvHomeIcon;
    @BindView(R.id.gv_home_ads)
    NoScrollGridView gvHomeAds;
    @BindView(R.id.lv_home_talks)
    NoScrollListView lvHomeTalks;
    @BindView(R.id.gv_home_bookhot)
    NoScrollGridView gvHomeBookHot;

    @BindView(R.id.status_bar)
    View mStatusBar;

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.indicator_float)
    MagicIndicator indicatorFloat;

    private HomeEnt homeData;
    private HomeIconAdapter iconAdapter;
    private HomeAdAdapter adAdapter;
    private BaseItemAdapter<Talk> talkAdapter;
    private BaseItemAdapter<Book> bookAdapter;
    /**
     * These lists are handed by reference to the adapters in initView, and the callbacks clear and
     * refill them in place before notifying. Reassigning a field to a new list would leave its
     * adapter showing the old one.
     */
    private List<Ad> icons = new ArrayList<>();
    private List<Ad> notices = new ArrayList<>();
    private List<Ad> ads = new ArrayList<>();
    private List<Talk> talks = new ArrayList<>();
    private List<Book> books = new ArrayList<>();
    /**
     * Holds the last page number the server reported, not the one requested. Load-more asks for
     * this value plus one.
     */
    private int talkPage = 1;
    private int bookPage = 1;
    private Handler handler = new Handler();
    /**
     * Counts notice rotations; the index modulo the notice count picks the text. For example, with
     * 3 notices and noticeIndex 4, notices[1] is shown and the counter becomes 5.
     */
    int noticeIndex = 0;
    Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before doing any work, so the loop keeps ticking every 3000 ms
                // even when the body throws. Only removeCallbacks in onDestroyView stops it.
                handler.postDelayed(this, 3000);
                if (notices.size() > 0) {
                    mLyNotice.setVisibility(View.VISIBLE);
                    // A single notice is set without animation and the index is not advanced. The
                    // tag stores the link that onNoticeClick later reads.
                    if (notices.size() == 1){
                        final Ad ad = notices.get(0);
                        tvNotice.setCurrentText(ad.getName());
                        tvNotice.setTag(R.id.tag_data, ad.getLink());
                    }else {
                        // With several notices, the animations are reset so each tick's setText
                        // plays as a fresh transition.
                        tvNotice.resetAnimations();
                        final Ad ad = notices.get(noticeIndex % notices.size());
                        tvNotice.setText(ad.getName());
                        tvNotice.setTag(R.id.tag_data, ad.getLink());
                        noticeIndex++;
                    }
                }
            } catch (Exception e) {
            }

        }
    };
    private String text = "";
    private boolean flag = false;
    /**
     * Set from the last page response of each list; tryLoadData reads whichever matches the
     * visible list.
     */
    private boolean hasMoreTalks = false;
    private boolean hasMoreBooks = false;

    /**
     * Applies a home payload to the header widgets. Each of the getters is dereferenced directly,
     * so the payload's lists are expected to be non-null.
     */
    private void applyHome(final HomeEnt ent) {
        homeData = ent;
        // An empty banner list hides the whole banner container rather than showing an empty
        // pager.
        if (ent.getIndex_banners().isEmpty()) {
            divAd.setVisibility(View.GONE);
        } else {
            this.divAd.setVisibility(View.VISIBLE);
            adBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createHolder() {
                    return new BannerViewHolder();
                }
            }, ent.getIndex_banners());
        }

        // Icons and ads are replaced wholesale on every refresh, so an empty response empties
        // those grids.
        icons.clear();
        icons.addAll(ent.getIndex_icons());
        iconAdapter.notifyDataSetChanged();

        // Notices are only replaced when the new list is non-empty, so an empty response keeps the
        // previous notices rotating. The first one is shown at once instead of waiting for the
        // next runnable tick.
        if (!ent.getIndex_notices().isEmpty()) {
            notices.clear();
            notices.addAll(ent.getIndex_notices());
            if (notices.size() > 0) {
                mLyNotice.setVisibility(View.VISIBLE);
                Ad ad = notices.get(0);
                tvNotice.setCurrentText(ad.getName());
                tvNotice.setTag(R.id.tag_data, ad.getLink());
            }
        }

        ads.clear();
        ads.addAll(ent.getIndex_ads());
        adAdapter.notifyDataSetChanged();

        // Returns the scroll view to the top after new home data is applied.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Ends whichever of refresh or load-more is running, passing the outcome on to the layout, and
     * always hides the loading view. loadHome, loadTalks and loadBooks all call it, so the first
     * response back ends the gesture.
     */
    private void finishRefresh(boolean success) {
        if (ptr.isRefreshing()) {
            ptr.finishRefresh(success);
        }
        if (ptr.isLoading()) {
            ptr.finishLoadmore(success);
        }
        hideLoading();
    }

    /**
     * One CommonNavigatorAdapter feeds both navigators, so the docked and floating indicators show
     * the same titles. A click in either one updates both, then calls selectTab. The setup ends by
     * selecting tab 0, which also syncs load-more.
     */
    private void setupNavigator() {
        final List<String> titleDataList = new ArrayList<>();

        CommonNavigatorAdapter commonPagerTitleView = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is the length of mCircles, which the binding fills from
                // R.array.home_tabs.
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
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setText(mCircles[position]);

                pagerTitleView.setNormalColor(Color.parseColor("#666666"));
                pagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                pagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTab(position);
                        // Both indicators are told about the click, so the two rows stay in step
                        // whichever one was tapped.
                        indicator.onPageSelected(position);
                        indicatorFloat.onPageSelected(position);
                        // Calls the adapter's own notifyDataSetChanged, since this runs inside the
                        // anonymous adapter, so the title views are rebuilt.
                        notifyDataSetChanged();
                    }
                });
                return pagerTitleView;
            }
        };

        CommonNavigator navigatorNew = new CommonNavigator(getAppContext());
        navigatorNew.setAdjustMode(true);
        navigatorNew.setScrollPivotX(0.35f);
        navigatorNew.setAdapter(commonPagerTitleView);
        indicator.setNavigator(navigatorNew);

        CommonNavigator navigatorFloat = new CommonNavigator(getAppContext());
        navigatorFloat.setAdjustMode(true);
        navigatorFloat.setScrollPivotX(0.35f);
        navigatorFloat.setAdapter(commonPagerTitleView);
        indicatorFloat.setNavigator(navigatorFloat);

        selectTab(0);
        indicator.onPageSelected(0);
        indicatorFloat.onPageSelected(0);
        commonPagerTitleView.notifyDataSetChanged();
    }

    /**
     * On failure, ErrorCallback's own handling runs first, then the gesture ends as failed. On
     * success, the gesture ends before the payload is applied.
     */
    private void loadHome() {
        ApiClient.getPrimaryService().loadHome()
                .enqueue(new ErrorCallback<HomeEnt>() {
                    @Override
                    public void onFailure(retrofit2.Call<HomeEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(HomeEnt ent) {
                        finishRefresh(true);
                        applyHome(ent);
                    }
                });
    }

    @BindArray(R.array.home_tabs)
    String[] mCircles;

    /**
     * Position 0 shows the book grid and position 1 the talk list. Any other position leaves
     * visibility unchanged. tryLoadData then matches load-more to whichever list is now visible.
     */
    private void selectTab(int position) {
        if (position == 0) {
            gvHomeBookHot.setVisibility(View.VISIBLE);
            lvHomeTalks.setVisibility(View.GONE);
        }
        if (position == 1) {
            gvHomeBookHot.setVisibility(View.GONE);
            lvHomeTalks.setVisibility(View.VISIBLE);
        }

        tryLoadData();
    }

    /**
     * Requests 10 talks per page. On success, the page number comes from the response pager rather
     * than the argument. A page of 1 or less clears the list first, so a refresh replaces the list
     * while later pages append.
     */
    private void loadTalks(final int page) {
        ApiClient.getTalkApi().listHotTalks(page, 10)
                .enqueue(new ErrorCallback<MyListEnt<Talk>>() {
                    @Override
                    public void onFailure(retrofit2.Call<MyListEnt<Talk>> call, Throwable t) {
                        super.onFailure(call, t);
                        finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(MyListEnt<Talk> ent) {
                        int currentPage = ent.getPager().getCurrentPage();
                        int totalPage = ent.getPager().getTotalPages();
                        talkPage = currentPage;
                        if (1 >= talkPage)
                            talks.clear();

                        // For example, currentPage 2 of totalPages 3 leaves more to load. A
                        // response at 3 of 3 sets this false, which disables load-more while the
                        // talk list is visible.
                        hasMoreTalks = currentPage < totalPage;

                        talks.addAll(ent.getDatas());
                        talkAdapter.notifyDataSetChanged();
                        // Load-more is updated before the gesture ends, so the footer sees the new
                        // has-more state.
                        tryLoadData();
                        finishRefresh(true);
                    }
                });
    }

    /**
     * Same paging rules as loadTalks with 15 books per page. Unlike loadTalks, the failure path
     * does not call super.onFailure, so the ErrorCallback's own failure handling is skipped here.
     */
    private void loadBooks(final int page) {
        ApiClient.getPrimaryService().loadHotBooks(page, 15)
                .enqueue(new ErrorCallback<MyListEnt<Book>>() {
                    @Override
                    public void onFailure(retrofit2.Call<MyListEnt<Book>> call, Throwable t) {
                        finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(MyListEnt<Book> ent) {
                        int currentPage = ent.getPager().getCurrentPage();
                        int totalPage = ent.getPager().getTotalPages();
                        bookPage = currentPage;
                        if (1 >= bookPage)
                            books.clear();

                        hasMoreBooks = currentPage < totalPage;

                        books.addAll(ent.getDatas());
                        bookAdapter.notifyDataSetChanged();
                        tryLoadData();
                        finishRefresh(true);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the event bus here and unregistered in onDestroyView(); both must stay paired or the
        // fragment stays registered after its view is gone.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * The pull-to-refresh listener also calls this, so a refresh reloads all three sections from
     * page 1.
     */
    @Override
    protected void loadData() {
        super.loadData();
        // finishRefresh 内会判断, 若刷新, 则不显示loading
        if (!ptr.isRefreshing() && !ptr.isLoading()) {
            showLoading();
        }
        loadHome();
        loadTalks(1);
        loadBooks(1);
    }

    /**
     * Requests nothing. It only enables load-more when the visible list, the books grid or else
     * the talk list, still has pages left.
     */
    public void tryLoadData() {
        if (gvHomeBookHot.getVisibility() == View.VISIBLE)
            ptr.setEnableLoadmore(hasMoreBooks);
        else
            ptr.setEnableLoadmore(hasMoreTalks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_home;
    }

    /**
     * Once the scroll offset passes the top of ll_tab, the ll_tab_tmp row is shown; scrolling back
     * above it hides that row again.
     */
    @Override
    public void onScrollChanged(int dy) {
        if (dy > ll_tab.getTop()) {
            ll_tab_tmp.setVisibility(View.VISIBLE);
        } else {
            ll_tab_tmp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // On API 19 and above, the spacer view is sized to the system status bar height. On older
        // versions it is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            mStatusBar.setVisibility(View.VISIBLE);
            mStatusBar.getLayoutParams().height = cn.finalteam.toolsfinal.DeviceUtils.getStatusBarHeight(getActivity());
            mStatusBar.setLayoutParams(mStatusBar.getLayoutParams());
        } else {
            mStatusBar.setVisibility(View.GONE);
        }

        mTopTitle.setText(R.string.app_name);

        UserPrefs.getInstance().getMember();

        // Load-more starts enabled; tryLoadData narrows it after the first page arrives. Both
        // listeners reuse the same request methods as the initial load.
        ptr.setEnableLoadmore(true)
                .setEnableRefresh(true)
                .setEnableAutoLoadmore(true)
                .setEnableOverScrollBounce(false)
                .setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        loadData();
                    }
                })
                .setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshLayout) {
                        // The visible list decides which paged request runs, asking for the page
                        // after the last one the server reported.
                        boolean canLoad = gvHomeBookHot.getVisibility() == View.VISIBLE;
                        if (canLoad) {
                            loadBooks(bookPage + 1);
                        } else {
                            loadTalks(talkPage + 1);
                        }
                    }
                });
        scrollView.setOnScrollListener(this);

        // Sets the two dot drawables for the banner indicator and auto-advances the banner every
        // 3000 ms.
        adBanner.setPageIndicator(new int[]{
                R.drawable.dot_white,
                R.drawable.dot_solid_white
        }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        adBanner.setEnabled(true);
        adBanner.startTurning(3000);
        iconAdapter = new HomeIconAdapter(icons);
        gvHomeIcon.setAdapter(iconAdapter);
        // Routes the tapped icon's link through UrlRouter. Items with no link, or an empty one,
        // are ignored.
        gvHomeIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iconAdapter != null) {
                    Ad item = iconAdapter.getAd(position);
                    if (item != null && !TextUtils.isEmpty(item.getLink())) {
                        String url = item.getLink();
                        UrlRouter.routeUrl(getAppContext(), url);
                    }
                }
            }
        });

        adAdapter = new HomeAdAdapter(ads);
        gvHomeAds.setAdapter(adAdapter);
        gvHomeAds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iconAdapter != null) {
                    Ad item = adAdapter.getAd(position);
                    if (item != null && !TextUtils.isEmpty(item.getLink())) {
                        String url = item.getLink();
                        UrlRouter.routeUrl(getAppContext(), url);
                    }
                }
            }
        });

        setupNavigator();
        // Starts the notice rotation right away. The runnable shows nothing until notices holds at
        // least one entry.
        handler.postDelayed(noticeRunnable, 0);

        talkAdapter = new BaseItemAdapter<Talk>(getAppContext(), R.layout.simple_home_talk_item, talks) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new TalkViewHolder(0);
            }
        };

        lvHomeTalks.setAdapter(talkAdapter);

        bookAdapter = new BaseItemAdapter<Book>(getAppContext(), R.layout.simple_book_image_item, books) {
            @Override
            protected BaseItemHolder<Book> createHolder(Context context) {
                return new BookImageViewHolder();
            }
        };
        gvHomeBookHot.setAdapter(bookAdapter);
        gvHomeBookHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes books directly because the grid's adapter was built on that
                // same list.
                Book book = books.get(position);
                if (book != null) {
                    Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
                    intent.putExtra("bookId", book.getId());
                    // Animates the cover image into the details screen as a shared element,
                    // matched by the transition_book_img name.
                    android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.iv_picture), getString(R.string.transition_book_img));
                    android.support.v4.app.ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        com.orhanobut.logger.Logger.e("setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // The notice loop is removed before the view is torn down, because the runnable writes to
        // mLyNotice and tvNotice.
        handler.removeCallbacks(noticeRunnable);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle outState) {
        super.onViewStateRestored(outState);
    }

    @OnClick(R.id.btn_notice)
    public void onNoticeClick(View view) {
        if (view.getId() == R.id.btn_notice) {
            // The tag holds the link set when a notice was last displayed by the runnable or by
            // applyHome.
            String id = (String) view.getTag(R.id.tag_data);
            UrlRouter.routeUrl(getAppContext(), id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(BookTag temp) {
    }

    @Override
    public void onPause() {
        com.orhanobut.logger.Logger.e("onPause");
        super.onPause();
        // Stops sound playback through SoundService whenever this tab pauses.
        SoundService.stop("");
    }
}

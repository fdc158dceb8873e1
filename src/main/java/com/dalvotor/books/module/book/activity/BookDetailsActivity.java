/*
 * Shows one book's details in a scrolling screen whose tab strip is built from the server's reply:
 * a content section, an optional audio guide, an optional interactive web page and a paged comment
 * list. Launch helpers pass a book id and two flags, and onCreate also reads them from a data URI.
 * onContentReady fires four independent requests: detail, favorite state, first comment page and
 * cart count. The detail reply fills the shared book, ads, picList and related-book lists, builds
 * two synced indicators and picks a starting tab. selectTab switches the visible sections, and
 * EventBus events reload comments and keep the play button in step with SoundService.
 */
package com.dalvotor.books.module.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.book.BookCartCountEnt;
import com.dalvotor.books.api.entity.book.BookCartEnt;
import com.dalvotor.books.api.entity.book.BookCommentEnt;
import com.dalvotor.books.api.entity.book.BookCommentListEnt;
import com.dalvotor.books.api.entity.book.BookEnt;
import com.dalvotor.books.api.entity.member.FavEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.Ad;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.book.BookComment;
import com.dalvotor.books.bean.book.VoiceData;
import com.dalvotor.books.event.BookCommentHolder;
import com.dalvotor.books.event.BookTag;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.book.holder.BookCommentDetailsViewHolder;
import com.dalvotor.books.module.book.holder.ImageViewHolder;
import com.dalvotor.books.service.SoundService;
import com.dalvotor.books.ui.activity.ImageBrowserActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.widget.BookHorizontalAdapter;
import com.dalvotor.books.ui.widget.MyHorizontalScrollView;
import com.dalvotor.books.ui.widget.MyScrollView;
import com.dalvotor.books.ui.widget.NoChildrenScrollView;
import com.dalvotor.books.ui.widget.NoScrollListView;
import com.dalvotor.books.util.InputUtils;
import com.dalvotor.books.util.UrlRouter;
import com.dalvotor.books.app.UserPrefs;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class BookDetailsActivity extends TitleBaseActivity implements MyScrollView.OnScrollChangedListener {

    @BindView(R.id.iv_picture)
    ImageView picture;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_isbn)
    TextView isbn;
    @BindView(R.id.tv_price)
    TextView price;
    @BindView(R.id.tv_author)
    TextView author;
    @BindView(R.id.tv_publish)
    TextView publish;
    @BindView(R.id.tv_publishat)
    TextView publishat;

    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.tv_theme)
    TextView theme;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.lv_pics)
    NoScrollListView lvPics;
    @BindView(R.id.lv_comments)
    NoScrollListView lvComments;

    @BindView(R.id.ly_types)
    LinearLayout lyTypes;
    @BindView(R.id.tv_type_1)
    TextView typeKids;
    @BindView(R.id.tv_type_0)
    TextView typeParent;
    @BindView(R.id.et_sendmessage)
    EditText sendMessage;

    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    @BindView(R.id.ly_content)
    LinearLayout lyContent;

    @BindView(R.id.ly_voice)
    LinearLayout lyVoice;
    @BindView(R.id.tv_voiceTitle)
    TextView tvVoiceTitle;
    @BindView(R.id.tv_voiceContent)
    WebView tvVoiceContent;
    @BindView(R.id.ly_play)
    LinearLayout lyPlay;
    @BindView(R.id.btn_play)
    Button btnPlay;

    @BindView(R.id.ly_guess)
    LinearLayout lyGuess;
    @BindView(R.id.list_guess)
    MyHorizontalScrollView listGuess;
    @BindView(R.id.ly_series)
    LinearLayout lySeries;
    @BindView(R.id.list_series)
    MyHorizontalScrollView listSeries;
    @BindView(R.id.list_voice_recommends)
    MyHorizontalScrollView listVoiceRecommends;
    @BindView(R.id.ly_voice_recommends)
    LinearLayout lyVoiceRecommends;

    /**
     * Horizontal adapters over guessList, voiceRecommendList and seriesList; they are created in
     * onCreate and attached once the detail reply has filled their lists.
     */
    BookHorizontalAdapter guessAdapter;
    BookHorizontalAdapter voiceRecommendAdapter;
    BookHorizontalAdapter seriesAdapter;

    @BindView(R.id.tv_fav)
    ImageButton btnFav;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.ly_comments)
    FrameLayout lyComments;

    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout ptr;

    BaseItemAdapter<String> picAdapter;
    BaseItemAdapter<BookComment> commentAdapter;

    @BindView(R.id.ly_hudong)
    LinearLayout lyHudong;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Book whose data every request uses; it is set in onCreate from the data URI and/or the
     * extras.
     */
    private String bookId = "";
    /**
     * When true, the detail reply opens the comment tab and keeps the guess and series rows
     * hidden.
     */
    private boolean showComment = false;
    /**
     * When true and the book has voice data, the detail reply opens the tab at index 1, which is
     * the voice tab in that case.
     */
    private boolean showVoice = false;
    /**
     * Null until the detail reply arrives; onClick ignores every bound click while it is null, and
     * selectTab and onPlayEvent check it before use.
     */
    private Book book = null;

    List<Book> guessList = new ArrayList<>();
    List<Book> voiceRecommendList = new ArrayList<>();
    List<Book> seriesList = new ArrayList<>();

    private List<Ad> ads = new ArrayList<>();

    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.ll_tab_tmp)
    LinearLayout ll_tab_tmp;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.indicator_float)
    MagicIndicator indicatorFloat;
    @BindView(R.id.scroll_container)
    NoChildrenScrollView scrollView;
    @BindView(R.id.ly_bar)
    LinearLayout bar;
    @BindView(R.id.rl_bottom)
    LinearLayout bottom;
    /**
     * Top of the inline tab row, read again on each scroll so that layout changes above it are
     * taken into account.
     */
    int tabTop;

    /**
     * Backing list of picAdapter, also handed to the image browser with the tapped index.
     */
    List<String> picList = new ArrayList<>();
    /**
     * Last page number confirmed by the server; load-more asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * Backing list of commentAdapter; page 1 replaces its contents and later pages append.
     */
    List<BookComment> commentList = new ArrayList<>();
    /**
     * Single adapter shared by both indicators, so they always show the same tabs.
     */
    CommonNavigatorAdapter navigatorAdapter;

    boolean loaded = false;

    /**
     * Opens the details screen for bookId with both flags off and a shared-element image
     * transition.
     */
    public static void launchWithTransition(Activity activity, View pView, String bookId) {
        launchWithTransitionOptions(activity, pView, bookId, false, false);
    }

    /**
     * pView must contain an R.id.iv_picture view, which becomes the transition's shared element
     * under the transition_book_img name; the three extras are what onCreate reads back.
     */
    public static void launchWithTransitionOptions(Activity activity, View pView, String bookId, boolean showComment,
                                                   boolean showVoice) {
        Intent intent = new Intent(activity, BookDetailsActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("showComment", showComment);
        intent.putExtra("showVoice", showVoice);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                pView.findViewById(R.id.iv_picture),
                activity.getString(R.string.transition_book_img)
        );
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Plain start without a transition, with both flags off.
     */
    public static void start(Context context, String bookId) {
        startWithOptions(context, bookId, false, false);
    }

    /**
     * Same extras as the transition launcher but no animation, so it can be called from any
     * Context.
     */
    public static void startWithOptions(Context context, String bookId, boolean showComment, boolean showVoice) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("showComment", showComment);
        intent.putExtra("showVoice", showVoice);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the focused view is an EditText and the touch's y lies no more than 35 px
     * below the field's top in window coordinates, including anywhere above it. Example: field top
     * at 1500, touch at 1200 gives true, touch at 1540 gives false because 1540 > 1535. A null
     * view fails the instanceof test and yields false, so callers may pass getCurrentFocus()
     * directly.
     */
    private boolean isTouchOnEditText(View currentView, MotionEvent ev) {
        if (currentView instanceof EditText) {
            int[] location = {0, 0};
            currentView.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + currentView.getHeight(),
                    right = left + currentView.getWidth();
            return ev.getY() <= top + 35;
        }
        return false;
    }

    /**
     * Swaps the action bar and the comment input bar. Entering the mode resets the comment type to
     * the parent option. Leaving it discards any draft text.
     */
    private void setCommentInputMode(boolean enabled) {
        if (enabled) {
            typeKids.setSelected(false);
            typeParent.setSelected(true);
            bar.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            sendMessage.setText("");
            bar.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }

    }

    /**
     * Ends whichever of refresh or load-more is running, passing the outcome on, and always hides
     * the loading overlay that comment posting may have shown.
     */
    private void finishRefreshAndLoad(boolean success) {
        if (ptr.isRefreshing()) {
            ptr.finishRefresh(success);
        }
        if (ptr.isLoading()) {
            ptr.finishLoadmore(success);
        }
        hideLoading();
    }

    /**
     * Requests ten comments for bookId on the given page. The page number stored afterwards comes
     * from the server's pager, not from the argument. On success, page 1 or lower clears the list
     * so a refresh replaces it, and higher pages append. Load-more stays enabled only while
     * current < total: page 2 of 3 keeps it on, page 3 of 3 turns it off.
     */
    private void loadComments(final int page) {
        ApiClient.getPrimaryService().loadBookComments(
                page,
                10,
                bookId,
                "0").enqueue(new ErrorCallback<BookCommentListEnt>() {

            @Override
            public void onFailure(Call<BookCommentListEnt> call, Throwable error) {
                super.onFailure(call, error);
                finishRefreshAndLoad(false);
            }

            @Override
            public void onSuccess(BookCommentListEnt result) {
                // Skips UI updates when the reply arrives after the activity has started
                // finishing.
                if (isFinishing())
                    return;
                finishRefreshAndLoad(true);
                int current = result.getPager().getCurrentPage();
                int total = result.getPager().getTotalPages();
                currentPage = current;
                if (currentPage <= 1) {
                    commentList.clear();
                }

                commentList.addAll(result.getComments());
                commentAdapter.notifyDataSetChanged();

                // An empty comment list still leaves the empty view visible, since lvComments uses
                // mEmpty as its empty view.
                ptr.setEnableLoadmore(current < total);
            }
        });
    }

    /**
     * Must run after ads is filled, because getCount reads ads.size() and the titles read the Ad
     * entries. Each title click goes through selectTab, which moves both indicators together.
     */
    private void initIndicators() {
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator1 = new LinePagerIndicator(context);
                indicator1.setColors(Color.parseColor("#fb8f5e"));
                indicator1.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator1.setYOffset(UIUtil.dip2px(context, 3));
                // The line is drawn at this exact pixel width regardless of title width, because
                // of MODE_EXACTLY.
                indicator1.setLineWidth(80f);
                return indicator1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final Ad ad = ads.get(position);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(ad.getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTab(position);
                    }
                });
                return simplePagerTitleView;
            }
        };

        // Each MagicIndicator gets its own CommonNavigator. The second feeds indicatorFloat, the
        // copy inside ll_tab_tmp that appears once the inline tabs scroll off screen.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);

        CommonNavigator commonNavigator2 = new CommonNavigator(this);
        commonNavigator2.setAdjustMode(true);
        commonNavigator2.setScrollPivotX(0.35f);
        commonNavigator2.setAdapter(navigatorAdapter);
        indicatorFloat.setNavigator(commonNavigator2);
    }

    /**
     * Only for logged-in users; the returned boolean becomes the favorite button's selected state,
     * which onClick uses to choose between adding and removing.
     */
    private void loadFavoriteState() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            ApiClient.getPrimaryService().checkFavorite(
                    bookId,
                    1
            ).enqueue(new ErrorCallback<MySingleEnt<Boolean>>() {
                @Override
                public void onSuccess(MySingleEnt<Boolean> ent) {
                    btnFav.setSelected(ent.getData());
                }
            });
        }
    }

    private void loadBookDetail() {
        ApiClient.getPrimaryService().loadBookDetail(bookId).enqueue(new ErrorCallback<BookEnt>() {
            @Override
            public void onFailure(Call<BookEnt> call, Throwable error) {
                super.onFailure(call, error);
            }

            @Override
            public void onSuccess(BookEnt result) {
                if (isFinishing() || result.getBook() == null)
                    return;

                setTitle(result.getBook().getName());
                Book book = result.getBook();

                BookDetailsActivity.this.book = book;

                if (!isFinishing()) {
                    GlideApp
                            .with(BookDetailsActivity.this)
                            .load(book.getPic())
                            .placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(picture);
                }
                title.setText(book.getName());
                isbn.setText("ISBN:" + book.getIsbn());
                price.setText("价格:" + book.getPrice() + "元");
                author.setText("作者:" + book.getAuthor());
                publish.setText("出版社:" + book.getPublisher());
                publishat.setText("出版日期:" + book.getPubDate());
                // Concatenating with "" passes a String to setText whatever the getter returns, so
                // a number is never taken as a resource id.
                age.setText("" + book.getAges());
                theme.setText("" + book.getSubject());
                content.setText(UrlRouter.htmlToText(book.getInfo()));

                // Appends rather than replaces, relying on this reply arriving once per screen.
                picList.addAll(book.getPics());
                picAdapter.notifyDataSetChanged();

                Ad ad = new Ad();
                ad.setName("内容介绍");
                ad.setLink("@content");
                ads.add(ad);

                if (book.isVoice() && book.getVoiceData() != null) {
                    ad = new Ad();
                    ad.setName("导读");
                    ad.setLink("@voice");
                    ads.add(ad);

                    tvVoiceTitle.setText(book.getVoiceData().getTitle());
                    // The voice info is wrapped into an HTML page and rendered in a WebView rather
                    // than a TextView.
                    tvVoiceContent.loadData(UrlRouter.wrapHtml(book.getVoiceData().getInfo()), "text/html; charset=utf-8", "utf-8");
                    // The play row is shown only when there is an audio path to play.
                    if (TextUtils.isEmpty(book.getVoiceData().getPath()))
                        lyPlay.setVisibility(View.GONE);
                    else
                        lyPlay.setVisibility(View.VISIBLE);
                    btnPlay.setText(book.getVoiceData().getTime());
                    // The path is kept on the button's tag so that onPlay can read it without
                    // going back to book.
                    btnPlay.setTag(R.id.tag_data, book.getVoiceData().getPath());

                    voiceRecommendList.clear();
                    // The recommendation row is shown and attached only when there is at least one
                    // recommendation; otherwise this method leaves its visibility unchanged.
                    if (book.getVoiceData().getRecommends() != null && book.getVoiceData().getRecommends().size() > 0) {
                        voiceRecommendList.addAll(book.getVoiceData().getRecommends());
                        listVoiceRecommends.setVisibility(View.VISIBLE);
                        listVoiceRecommends.setAdapter(voiceRecommendAdapter);
                    }
                }

                if (!TextUtils.isEmpty(book.getInteractH5())) {
                    ad = new Ad();
                    ad.setName("趣味互动");
                    ad.setLink("@hudong");
                    ad.setInfo(book.getInteractH5());
                    ads.add(ad);
                }

                ad = new Ad();
                ad.setName("书评信息");
                ad.setLink("@comment");
                ads.add(ad);

                initIndicators();

                // The comment tab is always last, so ads.size() - 1 finds it whatever optional
                // tabs exist. The voice tab, when present, always directly follows the content tab
                // at index 1.
                if (showComment) {
                    selectTab(ads.size() - 1);
                } else if (showVoice && book.isVoice() && book.getVoiceData() != null) {
                    selectTab(1);
                }

                guessList.clear();
                seriesList.clear();
                if (book.getSeriesList() != null) {
                    seriesList.addAll(book.getSeriesList());
                }
                if (book.getGuessList() != null) {
                    guessList.addAll(book.getGuessList());
                }
                // Adapters are attached after their lists are refilled, so the rows render the new
                // contents.
                listGuess.setAdapter(guessAdapter);
                listSeries.setAdapter(seriesAdapter);

                if (guessList.size() > 0 && !showComment && !showVoice)
                    lyGuess.setVisibility(View.VISIBLE);
                if (seriesList.size() > 0 && !showComment && !showVoice)
                    lySeries.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only for logged-in users; shows the server's cart total on the badge.
     */
    private void loadCartCount() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            ApiClient.getPrimaryService().loadCartCount().enqueue(new ErrorCallback<BookCartCountEnt>() {
                @Override
                public void onSuccess(BookCartCountEnt ent) {
                    tvCount.setText("" + ent.getTotalCnt());
                }
            });
        }
    }

    /**
     * Bound as a click on the input field. It shows the comment-type choices while the field holds
     * focus and hides them otherwise.
     */
    @OnClick(R.id.et_sendmessage)
    public void onFocusChange(View sender) {
        if (sender.getId() == R.id.et_sendmessage) {
            lyTypes.setVisibility(sender.isFocused() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * position must be a valid index into ads. Both indicators are moved and redrawn first, then
     * the section matching the tab's link is shown and the others hidden. Content, voice and
     * comment switch the bottom area through setCommentInputMode. The interaction tab instead
     * hides the bar and lyBottom directly and loads the book's H5 link.
     */
    protected void selectTab(int position) {
        indicator.onPageSelected(position);
        indicatorFloat.onPageSelected(position);
        indicator.getNavigator().notifyDataSetChanged();
        indicatorFloat.getNavigator().notifyDataSetChanged();
        Ad ad = ads.get(position);

        if (ad != null) {
            if ("@content".equals(ad.getLink())) {
                lyContent.setVisibility(View.VISIBLE);
                lyVoice.setVisibility(View.GONE);
                lyComments.setVisibility(View.GONE);
                lyHudong.setVisibility(View.GONE);
                // On the content tab, guess and series rows reappear whenever the book has
                // entries, even if a flag hid them on first load.
                if (book != null && book.getGuessList() != null && book.getGuessList().size() > 0)
                    lyGuess.setVisibility(View.VISIBLE);
                if (book != null && book.getSeriesList() != null && book.getSeriesList().size() > 0)
                    lySeries.setVisibility(View.VISIBLE);
                setCommentInputMode(false);
            }
            if ("@voice".equals(ad.getLink())) {
                lyContent.setVisibility(View.GONE);
                lyVoice.setVisibility(View.VISIBLE);
                lyComments.setVisibility(View.GONE);
                lyHudong.setVisibility(View.GONE);
                lyGuess.setVisibility(View.GONE);
                lySeries.setVisibility(View.GONE);
                setCommentInputMode(false);
            }
            if ("@comment".equals(ad.getLink())) {
                lyContent.setVisibility(View.GONE);
                lyVoice.setVisibility(View.GONE);
                lyComments.setVisibility(View.VISIBLE);
                lyHudong.setVisibility(View.GONE);
                lyGuess.setVisibility(View.GONE);
                lySeries.setVisibility(View.GONE);
                setCommentInputMode(true);
            }

            if ("@hudong".equals(ad.getLink())) {
                bar.setVisibility(View.GONE);
                lyContent.setVisibility(View.GONE);
                lyVoice.setVisibility(View.GONE);
                lyComments.setVisibility(View.GONE);
                lyHudong.setVisibility(View.VISIBLE);
                if (book != null && !TextUtils.isEmpty(book.getInteractH5())) {
                    webView.loadUrl(book.getInteractH5());
                }
                lyGuess.setVisibility(View.GONE);
                lySeries.setVisibility(View.GONE);
                lyBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the floating tab copy once scrolling passes the inline tab row's top. Example: with
     * ll_tab top at 600, scrollY 601 shows it and scrollY 600 hides it.
     */
    @Override
    public void onScrollChanged(int scrollY) {
        tabTop = ll_tab.getTop();
        if (scrollY > tabTop) {
            ll_tab_tmp.setVisibility(View.VISIBLE);
        } else {
            ll_tab_tmp.setVisibility(View.GONE);
        }
    }

    /**
     * On each finger-down that isTouchOnEditText accepts, it drops focus, closes the keyboard and
     * hides the comment-type choices. The event is always passed on, so normal touch handling
     * still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOnEditText(v, ev)) {
                v.clearFocus();
                KeyboardUtils.hideSoftInput(v);
                lyTypes.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookdetails;
    }

    /**
     * The four requests run independently, and their replies can arrive in any order.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadBookDetail();
        loadFavoriteState();
        loadComments(1);
        loadCartCount();
    }

    /**
     * Keeps the keyboard hidden on entry and resizes the window when it opens, so the bottom input
     * bar stays above it.
     */
    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Any comment-change event reloads the comment list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCommentReloadEvent(BookCommentHolder commentHolder) {
        loadComments(1);
    }

    /**
     * Ignores every click until the book has loaded. The cart badge posts the bookcase tab id and
     * closes this screen. Borrow adds the book to the cart, then updates the badge and broadcasts
     * the new count. The favorite button confirms before removing and adds directly otherwise. The
     * remaining ids pick the comment type or post a comment.
     */
    @OnClick({R.id.btn_save, R.id.tv_fav, R.id.tv_type_0, R.id.tv_type_1, R.id.tv_count, R.id.tv_borrow})
    public void onClick(View sender) {
        if (book == null)
            return;

        if (sender.getId() == R.id.tv_count) {
            EventBus.getDefault().post(new IntValue(R.id.tab_bookcase));
            finish();
        }

        if (sender.getId() == R.id.tv_borrow) {
            ApiClient.getPrimaryService().putCart(book.getId()).enqueue(new ErrorCallback<BookCartEnt>() {

                @Override
                public void onFailure(Call<BookCartEnt> call, Throwable error) {
                    super.onFailure(call, error);
                }

                @Override
                public void onSuccess(BookCartEnt ent) {
                    tvCount.setText("" + ent.getTotalCnt());
                    ToastUtils.showShort("已经加入书袋!");
                    EventBus.getDefault().post(new CountValue(ent.getTotalCnt()));
                }
            });
        }

        if (sender.getId() == R.id.tv_fav) {
            if (btnFav.isSelected()) {
                ConfirmDialog.showTitled(getSupportFragmentManager(),
                        getString(R.string.app_name),
                        "是否取消收藏?",
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                ApiClient.getPrimaryService().deleteFavorite(
                                        book.getId(), 0)
                                        .enqueue(new ErrorCallback<BaseEnt>() {
                                            @Override
                                            public void onSuccess(BaseEnt result) {
                                                // The button stays selected after removal only when
                                                // the reply reports an error.
                                                btnFav.setSelected(result.isError());
                                            }
                                        });
                            }
                        });
            } else {
                ApiClient.getPrimaryService().addFavorite(
                        book.getId(), 0)
                        .enqueue(new ErrorCallback<FavEnt>() {
                            @Override
                            public void onSuccess(FavEnt result) {
                                btnFav.setSelected(true);
                                ToastUtils.showShort("收藏成功!");
                            }
                        });
            }
        } else {
            // The two comment-type options act as a radio pair: exactly one is left selected.
            if (sender.getId() == R.id.tv_type_1) {
                typeKids.setSelected(true);
                typeParent.setSelected(false);
            }
            if (sender.getId() == R.id.tv_type_0) {
                typeKids.setSelected(false);
                typeParent.setSelected(true);
            }

            if (sender.getId() == R.id.btn_save) {
                String content = sendMessage.getText().toString();

                // An empty comment shows a prompt and sends no request.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("您不想说点什么吗?");
                } else {
                    showLoading();
                    InputUtils.hideSoftInput(this);
                    ApiClient.getPrimaryService().createBookComment(
                            bookId,
                            content,
                            typeParent.isSelected() ? 1 : 2).enqueue(new ErrorCallback<BookCommentEnt>() {

                        @Override
                        public void onFailure(Call<BookCommentEnt> call, Throwable error) {
                            super.onFailure(call, error);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(BookCommentEnt result) {
                            hideLoading();
                            ToastUtils.showShort("评论发布成功!");
                            sendMessage.setText("");
                            // Reloads page 1 so the new comment appears in a fresh list.
                            loadComments(1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Reads bookId and both flags from the data URI's query first; any extras present then
     * override them. Example: a URI with bookId=5 and an extra bookId "7" leave bookId as "7". A
     * URI without a bookId parameter sets bookId to null unless an extra supplies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        if (getIntent().getData() != null) {
            bookId = getIntent().getData().getQueryParameter("bookId");
            showComment = "true".equalsIgnoreCase(getIntent().getData().getQueryParameter("showComment"));
            showVoice = "true".equalsIgnoreCase(getIntent().getData().getQueryParameter("showVoice"));
        }

        if (bundle != null && bundle.containsKey("bookId")) {
            bookId = bundle.getString("bookId");
        }

        if (bundle != null && bundle.containsKey("showComment")) {
            showComment = bundle.getBoolean("showComment");
        }

        if (bundle != null && bundle.containsKey("showVoice")) {
            showVoice = bundle.getBoolean("showVoice");
        }

        setTitle("详细信息");
        initToolbar();

        // Drives the floating tab copy through onScrollChanged.
        scrollView.setOnScrollListener(this);

        picAdapter = new BaseItemAdapter<String>(this, R.layout.simple_image_item, picList) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new ImageViewHolder();
            }
        };
        lvPics.setAdapter(picAdapter);
        lvPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The cast holds because picList is created as an ArrayList.
                ImageBrowserActivity.start(BookDetailsActivity.this, (ArrayList) picList, index);
            }
        });

        commentAdapter = new BaseItemAdapter<BookComment>(this, R.layout.simple_bookcomment_detail_item, commentList) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new BookCommentDetailsViewHolder(false);
            }
        };
        lvComments.setAdapter(commentAdapter);
        // The empty view stands in for the list whenever commentList has no items.
        lvComments.setEmptyView(mEmpty);
        mEmptyMessage.setText("亲,还没有评论!");
        // Pull-to-refresh reloads page 1, and automatic load-more fetches the next page. Bounce is
        // off so the scroll content does not overshoot.
        ptr.setEnableLoadmore(true).setEnableRefresh(true).setEnableAutoLoadmore(true).setEnableOverScrollBounce(false).setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // request the page after the last one loaded; the response stores it in currentPage
                loadComments(currentPage + 1);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadComments(1);
            }
        });

        // Parent is the default comment type until the user picks the other option.
        typeParent.setSelected(true);

        // Each adapter wraps its live list, so later clear/addAll calls in loadBookDetail change
        // what it shows.
        guessAdapter = new BookHorizontalAdapter(BookDetailsActivity.this, guessList);
        seriesAdapter = new BookHorizontalAdapter(BookDetailsActivity.this, seriesList);
        voiceRecommendAdapter = new BookHorizontalAdapter(BookDetailsActivity.this, voiceRecommendList);

        listGuess.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped book in a new details screen with only bookId passed, so both
                // flags there start false unless set elsewhere.
                Book book = guessList.get(position);
                if (book != null) {
                    Intent intent = new Intent(BookDetailsActivity.this, BookDetailsActivity.class);
                    intent.putExtra("bookId", book.getId());
                    /*
                    获取Shared过度动画
                     */
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(BookDetailsActivity.this,
                            view.findViewById(R.id.iv_picture), getString(R.string.transition_book_img));
                    ActivityCompat.startActivity(BookDetailsActivity.this, intent, options.toBundle());
                }
            }
        });

        listSeries.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Book book = seriesList.get(position);
                if (book != null) {
                    Intent intent = new Intent(BookDetailsActivity.this, BookDetailsActivity.class);
                    intent.putExtra("bookId", book.getId());
                    /*
                    获取Shared过度动画
                     */
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(BookDetailsActivity.this,
                            view.findViewById(R.id.iv_picture), getString(R.string.transition_book_img));
                    ActivityCompat.startActivity(BookDetailsActivity.this, intent, options.toBundle());
                }
            }
        });

        listVoiceRecommends.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Book book = voiceRecommendList.get(position);
                if (book != null) {
                    Intent intent = new Intent(BookDetailsActivity.this, BookDetailsActivity.class);
                    intent.putExtra("bookId", book.getId());
                    /*
                    获取Shared过度动画
                     */
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(BookDetailsActivity.this,
                            view.findViewById(R.id.iv_picture), getString(R.string.transition_book_img));
                    ActivityCompat.startActivity(BookDetailsActivity.this, intent, options.toBundle());
                }
            }
        });

        // The interaction page's WebView runs with JavaScript and DOM storage enabled. Links whose
        // URL starts with "mfbook" go through UrlRouter into the app. Every other URL is loaded in
        // the same WebView. Returning true in both cases keeps navigation from leaving the view.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mfbook")) {
                    UrlRouter.routeUrl(BookDetailsActivity.this, url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        // The voice-info WebView gets the same settings and link handling as the interaction page:
        // "mfbook" links are routed in-app and any other link loads in place.
        WebSettings webSettings2 = tvVoiceContent.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setDomStorageEnabled(true);
        tvVoiceContent.setWebChromeClient(new WebChromeClient());
        tvVoiceContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mfbook")) {
                    UrlRouter.routeUrl(BookDetailsActivity.this, url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        tvVoiceContent.getSettings().setJavaScriptEnabled(true);

    }


    /**
     * Removes the description's line limit and hides the "more" control, so it works only once.
     */
    @OnClick(R.id.tv_more)
    public void onMoreClick(View view) {
        content.setMaxLines(Integer.MAX_VALUE);
        view.setVisibility(View.GONE);
    }

    /**
     * A selected button stops the stored path; otherwise it plays the path if there is one. The
     * selected state itself is set only by onPlayEvent.
     */
    @OnClick(R.id.btn_play)
    public void onPlay(View sender) {
        String path = (String) sender.getTag(R.id.tag_data);
        if (btnPlay.isSelected()) {
            SoundService.stop(path);
        } else {
            if (!TextUtils.isEmpty(path)) {
                SoundService.play(path);
            }
        }
    }

    /**
     * Clears the play button first, then selects it only if the event's flag (taken as playing) is
     * set and its path equals this book's voice path. Example: an event for another book's audio
     * leaves the button unselected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(BookTag bookTag) {
        String path = bookTag.getName();
        boolean playing = bookTag.isKindThree();

        btnPlay.setSelected(false);
        if (book != null && book.isVoice() && book.getVoiceData() != null) {
            VoiceData voiceData = book.getVoiceData();
            if (playing && path.equals(voiceData.getPath()))
                btnPlay.setSelected(true);
        }
    }
}

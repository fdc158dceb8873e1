/*
 * Shows a list of recommended books with a header panel and a footer panel. The header's text and
 * buttons follow a member level: 0 when logged out, 1 when logged in without member data, and 2
 * when member data was returned. onCreate calls initViews to inflate and bind the panels, and
 * onContentReady then starts the asynchronous book and member lookups through ApiClient. The
 * callbacks write the shared books list, memberLevel and hasUnreturnedBook and update the header,
 * so they rely on initViews having run first. EventBus handlers on the main thread reload the
 * list, remove one book by id, and re-check the login state.
 */
package com.dalvotor.books.module.book.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.event.BookRecommandReloadEvent;
import com.dalvotor.books.event.UserLoginChangeEvent;
import com.dalvotor.books.event.TextHolder;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.book.RecommandBookEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.module.book.holder.BookViewHolder;
import com.dalvotor.books.module.member.activity.CepingStartActivity;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookRecommend2Activity extends TitleBaseActivity
        implements AdapterView.OnItemClickListener {

    private BaseItemAdapter<Book> bookAdapter;

    private View noticeView;
    private View footerView;
    private Button moreButton;
    @BindView(R.id.lv_list) ListView mList;

    private boolean isLoading = false;
    /**
     * Set from the response's isErrtj flag; while it is true, the header's reload button shows a
     * notice dialog instead of asking for new recommendations.
     */
    private boolean hasUnreturnedBook = false;

    TopViewHolder topViewHolder;
    private MemberInfo memberInfo;
    /**
     * Holds 0, 1 or 2, and the header mode is set from it after each login check or member lookup.
     */
    private int memberLevel = 0;

    /**
     * The list is only cleared, refilled or trimmed and is never reassigned, and each change is
     * followed by notifyDataSetChanged on the adapter built over it.
     */
    private List<Book> books = new ArrayList<>();

    private void loadRecommendBooks() {
        showLoading();
        ApiClient.getPrimaryService().loadRecommendedBooks().enqueue(new ErrorCallback<RecommandBookEnt>() {
            @Override
            public void onFailure(Call<RecommandBookEnt> call, Throwable err) {
                super.onFailure(call, err);
                dismissLoading();
            }

            @Override
            public void onSuccess(RecommandBookEnt bookEnt) {
                dismissLoading();

                // Load book list
                books.clear();
                hasUnreturnedBook = bookEnt.isErrtj();
                if (bookEnt.getDatas() != null) {
                    books.addAll(bookEnt.getDatas());
                }
                // The null checks skip the refresh if initViews has not yet created the adapter or
                // the footer.
                if (null != bookAdapter)
                    bookAdapter.notifyDataSetChanged();
                // The footer, hidden in initViews, is shown only after a successful load.
                if (null != footerView)
                    footerView.setVisibility(View.VISIBLE);

                // Pass whether the user has completed the member test
                topViewHolder.bindView(0, BookRecommend2Activity.this,
                        bookEnt.isHadCeping());
            }
        });
    }

    private void dismissLoading() {
        hideLoading();
    }

    private void loadMemberInfo() {
        ApiClient.getPrimaryService().loadMemberInfo().enqueue(new ErrorCallback<MySingleEnt<MemberInfo>>() {
            @Override
            public void onFailure(Call<MySingleEnt<MemberInfo>> call, Throwable err) {
                // On failure a logged-in user falls back to level 1, and the header follows it.
                memberLevel = (UserPrefs.getInstance().isLoggedIn()) ? 1 : 0;
                // When the lookup fails, the notice stays visible, as it does for non-members.
                noticeView.setVisibility(View.VISIBLE);
                topViewHolder.setMode(memberLevel);
            }

            @Override
            public void onSuccess(MySingleEnt<MemberInfo> courseInfoEnt) {
                MemberInfo memInfo = courseInfoEnt.getData();
                memberInfo = memInfo;
                // Any non-null member data counts as full membership (level 2), and only members
                // have the notice header hidden.
                if (null != memInfo) {
                    memberLevel = 2;
                    noticeView.setVisibility(View.GONE);
                } else {
                    memberLevel = (UserPrefs.getInstance().isLoggedIn()) ? 1 : 0;
                    noticeView.setVisibility(View.VISIBLE);
                }
                // The header mode follows the level computed above.
                topViewHolder.setMode(memberLevel);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookrecommend;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadRecommendBooks();
        // Logged-out users see the notice at once; its mode was already set to 0 by the initial
        // login check in initViews.
        if (UserPrefs.getInstance().isLoggedIn()) {
            loadMemberInfo();
        } else {
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    protected void initViews() {
        // inflate views
        noticeView = LayoutInflater.from(this).inflate(
                R.layout.panel_test_notice, null);
        footerView = LayoutInflater.from(this).inflate
                (R.layout.panel_nomoredata, null);
        moreButton = (Button) footerView.findViewById(R.id.btn_more);

        // bind notice views
        topViewHolder = new TopViewHolder();
        // The notice panel's layout must contain tv_title, btn_test and btn_reload, because the
        // binding requires all three views.
        ButterKnife.bind(topViewHolder, noticeView);
        topViewHolder.onCreated();

        // Called directly to give the header its first mode; when the user is logged in, it also
        // starts a member lookup.
        onUserLoginChangeEvent(new UserLoginChangeEvent());

        // add views to list
        mList.addHeaderView(noticeView);
        mList.addFooterView(footerView);

        // hide footer and header views
        footerView.setVisibility(View.GONE);
        noticeView.setVisibility(View.GONE);

        // Posts the books tab id as an IntValue event and closes this screen.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(
                        new IntValue(R.id.tab_books));
                finish();
            }
        });

        // initialize adapters
        bookAdapter = new BaseItemAdapter<Book>(this,
                R.layout.simple_book_list_item, books) {
            @Override
            protected BaseItemHolder<Book> createHolder(Context context) {
                BookViewHolder holder = new BookViewHolder();
                // The book rows here show the remove-from-recommendations control.
                holder.setShowRecommandDel(true);
                return holder;
            }
        };
        mList.setAdapter(bookAdapter);
        mList.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookRecommandReloadEvent(BookRecommandReloadEvent reloadEv) {
        loadRecommendBooks();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        setTitle("推荐书单");
        initToolbar();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header row, so the index is shifted: with one header, a tap on the
        // first book gives 1 - 1 = 0; the header gives -1 and the footer gives books.size(), and
        // both fail the range check.
        position -= mList.getHeaderViewsCount();
        if (position >= 0 && position < books.size()) {
            BookDetailsActivity.launchWithTransition(this, view,
                    books.get(position).getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoRecommandAddEvent(TextHolder textEv) {
        String bookId = textEv.getText();
        Book book = null;
        // The scan keeps the last book whose id matches; only that one instance is removed.
        for (Book b : books) {
            if (b.getId().equals(bookId)) book = b;
        }
        if (null != book) books.remove(book);
        // The adapter is refreshed even when no book matched.
        bookAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginChangeEvent(UserLoginChangeEvent loginEv) {
        if (!UserPrefs.getInstance().isLoggedIn())
            memberLevel = 0;
        else
            loadMemberInfo();
        // When logged in, this shows the previous memberLevel until the async lookup sets the
        // mode.
        topViewHolder.setMode(memberLevel);
    }

    /**
     * Header holder for the notice panel; as an inner class, it reads the activity's
     * hasUnreturnedBook and uses its launchActivity and EventBus posting.
     */
    protected class TopViewHolder extends BaseItemHolder<Boolean> {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.btn_test) Button btnTest;
        @BindView(R.id.btn_reload) Button btnReload;
        /**
         * Stores the last value passed to setMode so that onClick can choose the target of
         * btn_test.
         */
        private int mode = 0;
        boolean pending = false;

        @Override
        public void bindView(int position, Context context, Boolean visible) {
        }

        public void setMode(int mode) {
            Logger.e("mode:" + mode);
            // Reload is hidden first, so only mode 2 shows it; any other value leaves the text as
            // it was.
            btnReload.setVisibility(View.GONE);
            this.mode = mode;
            if (mode == 0) {
                tvTitle.setText("已从数万册图书中为您推荐了几本书籍; " +
                        "登录并加入墨韵阁会员,我们将为您推荐更加适读的书目。");
                btnTest.setText("立即登录");
            } else if (mode == 1) {
                tvTitle.setText("您还不是会员，暂时无法享受个性化荐书服务。" +
                        "加入会员后我们将从数万册图书中为您精选适读的书目.");
                btnTest.setText("加入会员");
            } else if (mode == 2) {
                tvTitle.setText("尊敬的会员，已经根据您填写的个性化内容，" +
                        "为您推荐了一些书目。");
                btnTest.setText("更新资料");
                btnReload.setVisibility(View.VISIBLE);
            }
        }

        @OnClick({R.id.btn_test, R.id.btn_reload})
        public void onClick(View view) {
            // Mode 0 opens login and mode 1 opens member levels; any other mode opens
            // CepingStartActivity.
            if (view.getId() == R.id.btn_test) {
                if (mode == 0) {
                    launchActivity(LoginActivity.class);
                } else if (mode == 1) {
                    launchActivity(MemberLevelActivity.class);
                } else {
                    launchActivity(CepingStartActivity.class);
                }
            }
            if (view.getId() == R.id.btn_reload) {
                // Otherwise the event is handled by onBookRecommandReloadEvent, which calls
                // loadRecommendBooks again.
                if (hasUnreturnedBook) {
                    new AlertDialog.Builder(BookRecommend2Activity.this)
                            .setTitle("温馨提示")
                            .setMessage("你还没借书或有未收货的借阅订单，暂无法进行更多推荐。本次借阅完成后，我们会再次为您推荐。")
                            .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    EventBus.getDefault().post(new BookRecommandReloadEvent());
                }
            }
        }
    }
}

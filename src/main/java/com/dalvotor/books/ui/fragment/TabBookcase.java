/*
 * Shows the logged-in member's book cart in a pull-to-refresh list, with a label giving how many
 * books may be borrowed now and how many are selected. loadData, called by the lazy-load base, by
 * visibility changes and by login changes, starts loadBookCarts(1) and loadMemberInfo; their
 * callbacks fill bookCarts and memberInfo, and each calls updateCountText. Selection events are
 * checked against memberInfo's limits and confirmed with the server, and the save button runs
 * tryLoadData, which checks the same limits, presaves an order and opens the borrow screen. Server
 * errors from those two calls go through handleError, which can lead on to returnBook or
 * confirmReceipt.
 */
package com.dalvotor.books.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.BorrowPresaveEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.book.BookCartListEnt;
import com.dalvotor.books.api.entity.talk.BorrowRetEnt;
import com.dalvotor.books.api.exception.AppException;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.BookCartResult;
import com.dalvotor.books.bean.book.BookCart;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.event.BookCartChangeEvent;
import com.dalvotor.books.event.BookCartDatasChangeEvent;
import com.dalvotor.books.event.CartFlagHolder;
import com.dalvotor.books.event.CartOnly;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.UserLoginChangeEvent;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.activity.BorrowBookActivity;
import com.dalvotor.books.module.book.holder.BookCartViewHolder;
import com.dalvotor.books.module.member.activity.BookLeaveActivity;
import com.dalvotor.books.module.member.activity.MyBorrowListActivity;
import com.dalvotor.books.module.member.activity.YajinPayActivity;
import com.dalvotor.books.ui.activity.MainActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBookcase extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_list)
    LoadMoreListView mList;

    @BindView(R.id.empty)
    LinearLayout mEmpty;

    @BindView(R.id.tv_count)
    TextView mCount;
    BaseItemAdapter<BookCart> adapter;

    /**
     * Cart entries shown by the adapter; selection lives on each BookCart's isSelected flag, which
     * updateCountText, tryLoadData and onBookCartSelectedEvent all count.
     */
    List<BookCart> bookCarts = new ArrayList<>();

    /**
     * Last page number reported by the server's pager; load-more asks for currentPage + 1, and a
     * response without a pager resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Becomes true on the first loadData, so setUserVisibleHint only reloads a tab that has
     * already done its lazy load and never starts the first load itself.
     */
    private boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_bookcase;
    }

    @Override
    protected void initView() {
        super.initView();
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and redrawing first removes stale rows at once; because the frame is
                // refreshing, loadBookCarts then skips its own loading indicator.
                bookCarts.clear();
                adapter.notifyDataSetChanged();
                loadBookCarts(1);
                loadMemberInfo();
            }
        });

        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one the server reported; the response appends
                // to bookCarts because its page number is above 1.
                loadBookCarts(currentPage + 1);
            }
        });


        mList.setOnItemClickListener(this);
        // Load-more stays off until a cart response reports a further page.
        mList.setCanLoadMore(false);

        adapter = new BaseItemAdapter<BookCart>(getAppContext(), R.layout.simple_bookcase_list_item, bookCarts) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new BookCartViewHolder();
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.setEmptyView(mEmpty);
        // Registered here and unregistered in onDestroyView(); registering twice on one instance makes
        // EventBus throw, so these two must stay paired.
        EventBus.getDefault().register(this);
        // On KitKat and later the placeholder view is sized to the device's status bar height;
        // older versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(View.VISIBLE);
            mStatusBar.getLayoutParams().height = DeviceUtils.getStatusBarHeight(getActivity());
            // Assigning the changed params back makes the view lay out again with the new height.
            mStatusBar.setLayoutParams(mStatusBar.getLayoutParams());
        } else {
            mStatusBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && loaded) {
            com.orhanobut.logger.Logger.d("setUserVisibleHint tabbookcase", new Object[0]);
            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Set before loading so later visibility changes reload this tab.
        loaded = true;
        // Refreshes the label from the current state right away, before either network answer
        // arrives.
        updateCountText();
        // With no logged-in user, cart entries and member data are dropped and nothing is
        // requested, so no earlier user's data stays on screen.
        if (UserPrefs.getInstance().isLoggedIn()) {
            loadBookCarts(1);
            loadMemberInfo();
        } else {
            bookCarts.clear();
            memberInfo = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void updateCountText() {
        // Builds a label of "can borrow N, selected M". N is 0 without member or level data, or
        // when levelRetainTimes is 0 or less, otherwise borrowUnitMax. Example: retainTimes 2,
        // borrowUnitMax 5 and three selected entries give "本次可借:5本 已选择:3本". The null check on
        // mCount lets network callbacks call this after the view is gone.
        StringBuffer sb = new StringBuffer();
        if (memberInfo != null && memberInfo.getLevelData() != null) {
            sb.append("本次可借:");
            if (memberInfo.getLevelRetainTimes() <= 0) {
                sb.append("0");
            } else {
                sb.append(memberInfo.getLevelData().getBorrowUnitMax());
            }
            sb.append("本");

        } else {
            sb.append("本次可借：0本");
        }
        int count = 0;
        for (BookCart bookCart : bookCarts) {
            if (bookCart.isSelected()) {
                count++;
            }
        }
        sb.append(" 已选择:").append(count).append("本");
        if (mCount != null) {
            mCount.setText(sb.toString());
        }
    }

    /**
     * Shows the general loading indicator only when neither pull-to-refresh nor load-more already
     * shows one; stopLoading later ends whichever is running.
     */
    private void loadBookCarts(int page) {
        if (!mPtr.isRefreshing()
                && !mList.getLoading()) {
            showLoading();
        }

        // A page size of 9999 means a cart below that size comes back whole on page 1.
        ApiClient.getPrimaryService()
                .loadCartList(page, 9999).enqueue(new ErrorCallback<BookCartListEnt>() {
            @Override
            public void onFailure(Call<BookCartListEnt> call, Throwable throwable) {
                // The indicator is stopped first so no failure path below leaves it running.
                stopLoading();
                if (throwable instanceof AppException) {
                    AppException appException = (AppException) throwable;
                    int code = appException.getErrorCode();
                    // Code 99, and any throwable that isn't an AppException, go to ErrorCallback's
                    // own handling; other AppException codes show the server message in a dialog
                    // with a single close button.
                    if (code != 99) {
                        HttpUrl httpUrl = call.request().url();
                        if (TextUtils.equals(httpUrl.host(), "http://api.bookclub.example")) {
                            List<String> segments = httpUrl.pathSegments();
                            if (segments.size() > 2) {
                                segments = segments.subList(2, segments.size() - 1);
                                StringBuilder path = new StringBuilder();
                                for (String value : segments) {
                                    path.append(value).append("/");
                                }
                                if (path.length() > 0) {
                                    path.deleteCharAt(path.length() - 1);
                                }
                                path.toString();
                            }
                        }

                        ConfirmDialog.showWithButtons(getFragmentManager(), "", appException.getLocalizedMessage(),
                                "", "关闭", true, new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                        return;
                    }
                }
                super.onFailure(call, throwable);
            }

            // Example: a pager of page 1 of 1 gives currentPage 1, hasNextPage false, and a
            // replaced list; page 2 of 3 appends and keeps load-more on.
            @Override
            public void onSuccess(BookCartListEnt data) {
                stopLoading();
                int currentPage = 1;
                boolean hasNextPage = true;
                if (data.getPager() != null) {
                    currentPage = data.getPager().getCurrentPage();
                    int totalPage = data.getPager().getTotalPages();
                    TabBookcase.this.currentPage = currentPage;
                    hasNextPage = currentPage != totalPage;
                } else {
                    TabBookcase.this.currentPage = 1;
                }
                // A page-1 answer replaces the list. This matters for loadData and login reloads,
                // which do not clear bookCarts before requesting.
                if (TabBookcase.this.currentPage <= 1) {
                    bookCarts.clear();
                }
                if (data.getBookCarts() != null) {
                    bookCarts.addAll(data.getBookCarts());
                }
                adapter.notifyDataSetChanged();
                if (mList != null) mList.setCanLoadMore(hasNextPage);
                // Other EventBus subscribers get the new cart size after every successful load.
                EventBus.getDefault().post(new CountValue(bookCarts.size()));
                updateCountText();
            }
        });
    }


    private void stopLoading() {
        // Each indicator is stopped only if it is running, so this is safe to call from any load
        // path, also when the answer comes after the view is gone.
        if (mPtr != null && mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        if (mList != null && mList.getLoading()) {
            mList.finishLoad();
        }
        hideLoading();
    }

    /**
     * Null until loadMemberInfo succeeds and again after logout; every limit check treats null, or
     * missing level data, as zero borrows left.
     */
    MemberInfo memberInfo;

    /**
     * Only updates memberInfo and the label; no list refresh depends on it.
     */
    private void loadMemberInfo() {
        ApiClient.getPrimaryService()
                .loadMemberInfo().enqueue(new ErrorCallback<MySingleEnt<MemberInfo>>() {
            @Override
            public void onFailure(Call<MySingleEnt<MemberInfo>> call, Throwable throwable) {
                // Failures with a code other than 99 show the server message in an
                // acknowledge-only dialog.
                hideLoading();
                if (throwable instanceof AppException) {
                    AppException appException = (AppException) throwable;
                    int code = appException.getErrorCode();
                    if (code != 99) {
                        showMessage(appException.getLocalizedMessage());
                        return;
                    }
                }
                super.onFailure(call, throwable);
            }

            @Override
            public void onSuccess(MySingleEnt<MemberInfo> data) {
                MemberInfo memberInfo = data.getData();
                TabBookcase.this.memberInfo = memberInfo;
                updateCountText();
            }
        });
    }


    private void showMessage(String message) {
        ConfirmDialog.showWithButtons(getFragmentManager(), "", message,
                "", "知道了", true, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The save button starts the borrow flow for the selected entries.
     */
    @OnClick({R.id.iv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_save:
                tryLoadData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions at or past the end of bookCarts, such as extra rows the list adds, are
        // ignored.
        if (position < bookCarts.size()) {
            BookCart bookCart = bookCarts.get(position);
            Intent intent = new Intent(getAppContext(), BookDetailsActivity.class);
            intent.putExtra("bookId", bookCart.getBookId());
            // The row's cover image is shared with the details screen under the transition name
            // from resources, so the image animates across.
            ActivityOptionsCompat option = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.iv_picture), this
                            .getString(R.string.transition_book_img));
            ActivityCompat.startActivity(getAppContext(), intent, option.toBundle());
        }
    }

    /**
     * The cast requires this fragment to be hosted by MainActivity.
     */
    @OnClick({R.id.iv_add})
    public void onToBook(View view) {
        ((MainActivity) getActivity()).selectTab(R.id.tab_books);
    }


    /**
     * Priority 10 has EventBus deliver the login change here before lower-priority subscribers in
     * the same thread mode; loadData then reloads or clears by login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onUserLoginChangeEvent(UserLoginChangeEvent event) {
        loadData();
    }

    /**
     * An entry changed elsewhere, so the selected count and the rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartChangeEvent(BookCartChangeEvent event) {
        updateCountText();
        adapter.notifyDataSetChanged();
    }

    //删除当前购物车信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartRemoveEvent(CartOnly event) {
        // Drops the entry carried by the event from the shown list.
        bookCarts.remove(event.getCart());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartDatasChangeEvent(BookCartDatasChangeEvent event) {
        // autoRefresh runs the pull-to-refresh handler, which clears and reloads page 1 and the
        // member data.
        mPtr.autoRefresh();
    }

    /**
     * Maps server codes from presave and cart confirmation: 400 and 404 show a toast, 401 opens
     * the deposit payment screen, 402 handles out-of-stock books, 403 toasts and opens
     * BookLeaveActivity, 405 and 406 with a BorrowPresaveEnt payload offer return or receipt
     * actions, and anything else shows the message in a dialog.
     */
    private void handleError(AppException appException) {
        int code = appException.getErrorCode();
        if (code == 400) {
            showToast(appException.getLocalizedMessage());
        } else if (code == 401) {
            ToastUtils.showShort("您还没有支付押金!");
            openActivity(YajinPayActivity.class);
        } else if (code == 402) {
            // For 402 the message holds comma-separated book ids. Example: "12,34" with a cart
            // entry for id 34 deselects it and lists its name in the dialog; if no id matches, the
            // raw message is shown instead.
            String message = appException.getLocalizedMessage();
            if (!TextUtils.isEmpty(message)) {
                String[] ids = TextUtils.split(message, ",");
                List<String> bookNames = new ArrayList<>();
                for (String id : ids) {
                    for (BookCart bookCart : bookCarts) {
                        if (id.equals(bookCart.getBookId())) {
                            bookCart.setSelected(false);
                            bookNames.add(bookCart.getBookName());
                        }
                    }
                }
                // Matching names are joined with commas and followed by the out-of-stock text.
                if (bookNames.size() > 0) {
                    message = TextUtils.join(",", bookNames);
                    message = message + "没有库存了!请从书袋里再选选吧";
                    ConfirmDialog.showWithButtons(getFragmentManager(), "", message,
                            "", "再选选", true, new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return;
                }
            }
            // An empty message is replaced by a fixed stock text so the dialog never opens blank.
            message = TextUtils.isEmpty(message) ? "库存不正确,请稍后再确认!" : message;
            ConfirmDialog.showWithButtons(getFragmentManager(), "", message,
                    "", "再选选", true, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else if (code == 403) {
            ToastUtils.showShort(appException.getLocalizedMessage());
            openActivity(BookLeaveActivity.class);
        } else if (code == 404) {
            showToast(appException.getLocalizedMessage());
        } else if (code == 405 && appException.getResponse() != null
                && appException.getResponse() instanceof BorrowPresaveEnt) {
            // Code 405 counts only with a BorrowPresaveEnt payload; otherwise it falls to the last
            // branch. Confirm sends a return request for the payload's pending order, cancel opens
            // the borrow list with 3, and a default text covers an empty message.
            final BorrowPresaveEnt presaveEnt = (BorrowPresaveEnt) appException.getResponse();
            String message = appException.getLocalizedMessage();
            message = TextUtils.isEmpty(message) ? "您还有未确认归还的书籍，再次借阅需要先提交还书请求。"
                    + "\n"
                    + "还书请求提交成功后，配送人员为您送书的同时会取回您手上的图书。" : message;
            ConfirmDialog.showWithButtons(getFragmentManager(), "", message,
                    "查看待还书目", "确认还书", false, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            returnBook(((BookCartResult) presaveEnt.getData()).getPendOrderId());
                        }

                        @Override
                        public void onCancel() {
                            MyBorrowListActivity.start(getAppContext(), 3);
                        }
                    });

        } else if (code == 406 && appException.getResponse() != null
                && appException.getResponse() instanceof BorrowPresaveEnt) {
            // Code 406 works like 405 but confirms receipt of the pending order, and cancel opens
            // the borrow list with 1.
            final BorrowPresaveEnt presaveEnt = (BorrowPresaveEnt) appException.getResponse();
            String message = appException.getLocalizedMessage();
            message = TextUtils.isEmpty(message) ? "您还有未签收的订单，是否确认签收？"
                    + "\n"
                    + "超过48小时还未收到图书，可致电：400-000-0000进行咨询。" : message;
            ConfirmDialog.showWithButtons(getFragmentManager(), "", message,
                    "查看订单状态", "确认签收", false, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmReceipt(((BookCartResult) presaveEnt.getData()).getPendOrderId());
                        }

                        @Override
                        public void onCancel() {
                            MyBorrowListActivity.start(getAppContext(), 1);
                        }
                    });

        } else {
            // Codes not handled above show the server message with an acknowledge button.
            showMessage(appException.getLocalizedMessage());
        }
    }

    /**
     * 借阅操作
     */
    void tryLoadData() {

        // Collects the selected entries in cart order; this list is passed to BorrowBookActivity
        // on success.
        ArrayList<BookCart> result = new ArrayList<>();

        for (BookCart bookCart : bookCarts) {
            if (bookCart.isSelected()) {
                result.add(bookCart);
            }
        }
        if (result.isEmpty()) {
            ToastUtils.showShort("请选择图书!");
        } else {

            // Missing member or level data, or retainTimes of 0 or less, stops the borrow with a
            // zero-borrows toast.
            if (memberInfo == null || memberInfo.getLevelData() == null) {
                ToastUtils.showShort("您的借阅次数为0");
                return;
            }
            if (memberInfo.getLevelRetainTimes() <= 0) {
                ToastUtils.showShort("您的借阅次数为0");
                return;
            }
            // Example: borrowUnitMax 3 with four selected is refused with a toast naming the
            // maximum of 3.
            if (memberInfo.getLevelData().getBorrowUnitMax() < result.size()) {
                showToast("本次借阅最多只能借阅" + memberInfo.getLevelData().getBorrowUnitMax() + "本");
                return;
            }
            // With fewer selected than getLevelBorrowUnit, a dialog gives levelData's borrowUnit
            // minus the selected count. Example: both 3 with one selected shows 2.
            if (memberInfo.getLevelBorrowUnit() > result.size()) {
                String message = "你还能选择: " + (memberInfo.getLevelData().getBorrowUnit() - result.size()) + "本! ";

                ConfirmDialog.showWithButtons(getFragmentManager(), "", message,
                        "", "再选选", true, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                return;
            }
            // Selected book ids are sent as one comma-joined string, such as "12,34".
            List<String> bookIds = new ArrayList<>();
            for (BookCart bookCart : result) {
                bookIds.add(bookCart.getBookId());
            }

            ApiClient.getPrimaryService()
                    .presaveOrder(TextUtils.join(",", bookIds))
                    .enqueue(new ErrorCallback<BorrowPresaveEnt>() {
                        @Override
                        public void onFailure(Call<BorrowPresaveEnt> call, Throwable throwable) {
                            if (throwable instanceof AppException) {
                                AppException appException = (AppException) throwable;
                                int code = appException.getErrorCode();
                                if (code != 99) {
                                    handleError(appException);
                                    return;
                                }
                            }
                            super.onFailure(call, throwable);
                        }

                        @Override
                        public void onSuccess(BorrowPresaveEnt data) {
                            // A null response opens nothing.
                            if (data != null) {
                                BorrowBookActivity.start(getAppContext(), result, data.getBorrowId());
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartSelectedEvent(CartFlagHolder cartFlagHolder) {
        // Runs when an entry is about to be selected. It applies the same limit checks as
        // borrowing, and refuses once the selected count has reached borrowUnitMax; a refused
        // entry is put back to unselected.
        if (memberInfo == null || memberInfo.getLevelData() == null) {
            ToastUtils.showShort("您的借阅次数为0");
            cartFlagHolder.getCart().setSelected(false);
            adapter.notifyDataSetChanged();
            return;
        }
        if (memberInfo.getLevelRetainTimes() <= 0) {
            ToastUtils.showShort("您的借阅次数为0");
            cartFlagHolder.getCart().setSelected(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // The event's own entry is left out of the count since it may already be flagged. Example:
        // borrowUnitMax 3 with two others selected passes, since 3 <= 2 is false; three others
        // selected refuses.
        int count = 0;
        for (BookCart bookCart : bookCarts) {
            if (bookCart.isSelected() && bookCart != cartFlagHolder.getCart()) {
                count++;
            }
        }
        final BookCart bookCart = cartFlagHolder.getCart();
        if (memberInfo.getLevelData().getBorrowUnitMax() <= count) {
            ToastUtils.showShort("本次借阅最多只能借阅" + memberInfo.getLevelData().getBorrowUnitMax() + "本");
            bookCart.setSelected(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // The server confirms the entry; success reloads the whole tab through loadData, and
        // failures go through handleError.
        ApiClient.getPrimaryService()
                .confirmCart(bookCart.getBookId())
                .enqueue(new ErrorCallback<BorrowPresaveEnt>() {
                    @Override
                    public void onFailure(Call<BorrowPresaveEnt> call, Throwable throwable) {
                        if (throwable instanceof AppException) {
                            AppException appException = (AppException) throwable;
                            int code = appException.getErrorCode();
                            if (code != 99) {
                                handleError(appException);
                                return;
                            }
                        }
                        super.onFailure(call, throwable);
                    }

                    @Override
                    public void onSuccess(BorrowPresaveEnt data) {
                        loadData();
                    }
                });
    }

    /**
     * Submits a return request for the pending order from a 405 error and, on success, explains in
     * a dialog that the courier collects the books when delivering.
     */
    private void returnBook(String orderId) {
        ApiClient.getPrimaryService()
                .loadBorrowReturn(orderId)
                .enqueue(new ErrorCallback<BorrowRetEnt>() {
                    @Override
                    public void onFailure(Call<BorrowRetEnt> call, Throwable throwable) {
                        hideLoading();
                        if (throwable instanceof AppException) {
                            AppException appException = (AppException) throwable;
                            int code = appException.getErrorCode();
                            if (code != 99) {
                                showMessage(appException.getLocalizedMessage());
                                return;
                            }
                        }
                        super.onFailure(call, throwable);
                    }

                    @Override
                    public void onSuccess(BorrowRetEnt borrowRetEnt) {
                        hideLoading();
                        ConfirmDialog.showWithButtons(getFragmentManager(),
                                "", "还书请求提交成功。\n配送人员送书的同时会取回你手上的图书。请在配送人员上门时准备好要归还的图书。", "",
                                "知道了", true, new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String orderId) {
        // Shows loading and hides it on both outcomes; success confirms receipt with a toast.
        showLoading();
        ApiClient.getPrimaryService()
                .confirmReceipt(orderId)
                .enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable throwable) {
                        hideLoading();
                        if (throwable instanceof AppException) {
                            AppException appException = (AppException) throwable;
                            int code = appException.getErrorCode();
                            if (code != 99) {
                                showMessage(appException.getLocalizedMessage());
                                return;
                            }
                        }
                        super.onFailure(call, throwable);
                    }

                    @Override
                    public void onSuccess(BaseEnt data) {
                        hideLoading();
                        ToastUtils.showShort("确认收货成功!");
                    }
                });
    }

}

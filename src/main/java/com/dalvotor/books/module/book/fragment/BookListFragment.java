/*
 * Shows a paged list of books with pull-to-refresh and load-more, narrowed by a keyword and
 * key/value filters, with an optional search bar and a scanner entry. initView reads the
 * showSearchBar argument and wires refresh, load-more and item clicks. The first lazy load, a
 * refresh, a load-more and a search event all call loadBooks(page). loadBooks builds query
 * parameters from the filters and the keyword, then enqueues the request. Page 1 replaces the
 * shared books list and later pages append to it, and the server's pager decides whether load-more
 * stays on. Search events arrive over EventBus only while the view exists.
 */
package com.dalvotor.books.module.book.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookListEnt;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.event.PairListHolder;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.activity.SearchBookActivity;
import com.dalvotor.books.module.book.holder.BookViewHolder;
import com.dalvotor.books.ui.activity.SearchBookEmptyActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;
import com.dalvotor.books.util.UrlRouter;
import com.dalvotor.books.zxing.android.CaptureActivity;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives item clicks through the OnItemClickListener interface; initView registers the fragment
 * itself as the list's listener.
 */
public class BookListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_books)
    LoadMoreListView mLvBooks;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    @BindView(R.id.ly_searchbar)
    LinearLayout searchBar;

    /**
     * Built in initView over the same books list, so any change to books shows only after
     * notifyDataSetChanged.
     */
    private BaseItemAdapter<Book> adapter;
    /**
     * The false default is overwritten from the arguments in initView before it is used.
     */
    private boolean showSearchBar = false;
    /**
     * Backing list shared with the adapter: a first-page response clears it and later pages are
     * appended.
     */
    private List<Book> books = new ArrayList<>();
    /**
     * Sent with every request; onSearchParamChangeEvent sets it to the event text, or to empty
     * when the text is empty.
     */
    private String keyword = "";
    private String extraParam = "";
    /**
     * Null until the first search event; each pair becomes one query parameter, and a later pair
     * with the same key overwrites an earlier one.
     */
    private List<Pair<String, String>> filters;
    /**
     * Holds the page number the server last reported, not the page requested; load-more asks for
     * this plus one, and loadData reloads it.
     */
    private int currentPage = 1;

    /**
     * Stores the search-bar flag in the arguments; initView throws when there are no arguments, so
     * this factory is the required way to build the fragment.
     */
    public static BookListFragment newInstance(boolean showSearchBar) {
        BookListFragment ins = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showSearchBar", showSearchBar);
        ins.setArguments(bundle);
        return ins;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner result is handled, matched by the 202 that openScanner passes; other
        // request codes and non-OK results do nothing.
        switch (requestCode) {
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    final Bundle extras = bundle;
                    // Posts the work to the main looper, so routing and the search reload run on
                    // the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception here is swallowed, for example a null extras bundle,
                            // so a bad scan result does nothing and does not crash the screen.
                            try {
                                String text = extras.getString("result");
                                if (!TextUtils.isEmpty(text)) {
                                    // 链接交给路由处理,其余内容作为搜索关键字
                                    if (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("@") || text.startsWith("mfbook")) {
                                        UrlRouter.routeUrl(getHostActivity(), text);
                                    } else {
                                        // Passes non-link text to the search handler directly,
                                        // which works the same as an EventBus search: the list
                                        // reloads from page 1 with the scanned text as the
                                        // keyword.
                                        BookListFragment.this.onSearchParamChangeEvent(new PairListHolder(text));
                                    }
                                } else {
                                    // Empty or missing scan text only shows a retry toast.
                                    BookListFragment.this.showToast("扫码失败,请重新再试!");
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Answers the camera request made in onViewClicked with code 2; the scanner opens only
        // when the first and only requested permission was granted.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                ToastUtils.showShort("请开启摄像头权限");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers for search events once the view exists; onDestroyView unregisters, so events
        // are delivered only while the view is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_list;
    }

    @Override
    protected void initView() {
        // A fragment built without newInstance has no arguments and fails here at view setup.
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("必须使用newInstance实例化");
        }

        showSearchBar = args.getBoolean("showSearchBar");

        searchBar.setVisibility(showSearchBar ? View.VISIBLE : View.GONE);

        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout in) {
                // Pull-to-refresh always requests page 1, and a successful first page replaces the
                // list.
                loadBooks(1);
            }
        });

        adapter = new BaseItemAdapter<Book>(getHostActivity(), R.layout.simple_book_list_item, books) {
            @Override
            protected BaseItemHolder<Book> createHolder(Context context) {
                return new BookViewHolder();
            }
        };
        mLvBooks.setAdapter(adapter);
        // mEmpty is shown in place of the list whenever the adapter has no rows.
        mLvBooks.setEmptyView(mEmpty);
        mLvBooks.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after the last one the server reported; a failed request
                // leaves currentPage as it was, so the next load-more retries the same page.
                loadBooks(currentPage + 1);
            }
        });
        mLvBooks.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // On the first lazy load currentPage is still 1, so this fetches the first page.
        loadBooks(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past books.size() are ignored, so only data rows open details.
        if (position < books.size()) {
            Book book = books.get(position);
            Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
            intent.putExtra("bookId", book.getId());
            // Uses the row's iv_picture as the shared element, under the name from
            // transition_book_img, so the cover animates into the details screen.
            android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(),
                    view.findViewById(R.id.iv_picture),
                    getString(R.string.transition_book_img));
            android.support.v4.app.ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchParamChangeEvent(PairListHolder pairListHolder) {
        filters = pairListHolder.getPairs();
        String keyword = pairListHolder.getText();
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        } else {
            filters = pairListHolder.getPairs();
            this.keyword = "";
        }
        loadBooks(1);
    }

    @OnClick({R.id.searchbarBanner, R.id.btn_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchbarBanner:
                SearchBookActivity.start(getHostActivity());
                break;
            case R.id.btn_scan:
                if (android.support.v4.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                }
                break;
        }
    }

    /**
     * Stops every indicator that is running: the refresh header, the load-more footer and the
     * overlay. Both response paths call it first, so none stays on after a request.
     */
    private void tryLoadData() {
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        if (mLvBooks.getLoading()) {
            mLvBooks.finishLoad();
        }
        hideLoading();
    }

    private void openScanner() {
        Intent intent = new Intent(getHostActivity(), CaptureActivity.class);
        // Starts the scanner for a result with code 202, which onActivityResult reads back.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 202);
    }

    private void loadBooks(final int page) {
        // The overlay appears only when mPtr.isRefreshing() is false and no load-more is in progress.
        if (!mPtr.isRefreshing() && !mLvBooks.getLoading()) {
            showLoading();
        }

        Map<String, String> params = new HashMap<>();
        // With null or empty filters the map stays empty and only the keyword narrows the list.
        if (filters != null && !filters.isEmpty()) {
            for (Pair<String, String> pair : filters) {
                params.put(pair.first, pair.second);
            }
        }

        ApiClient.getPrimaryService()
                .loadBookList(page, 10, "", keyword, extraParam, params)
                .enqueue(new ErrorCallback<BookListEnt>() {
                    @Override
                    public void onFailure(Call<BookListEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        tryLoadData();
                    }

                    @Override
                    public void onSuccess(BookListEnt bookListEnt) {
                        tryLoadData();
                        // The pager values come from the response, not from the page argument.
                        int _currentPage = bookListEnt.getPager().getCurrentPage();
                        int _totalPage = bookListEnt.getPager().getTotalPages();
                        currentPage = _currentPage;
                        if (_currentPage <= 1) {
                            // An empty first page opens the empty-search screen and returns before
                            // clearing, so the previous list stays on screen behind it.
                            if (bookListEnt.getBooks().isEmpty()) {
                                BookListFragment.this.startActivity(new Intent(BookListFragment.this.getHostActivity(), SearchBookEmptyActivity.class));
                                return;
                            }
                            books.clear();
                        }

                        books.addAll(bookListEnt.getBooks());
                        adapter.notifyDataSetChanged();
                        // Load-more stays on until the current page equals the total; for example,
                        // page 2 of 3 keeps it on and page 3 of 3 turns it off.
                        mLvBooks.setCanLoadMore(!(_currentPage == _totalPage));

                        if (_currentPage <= 1) {
                            // A new first page scrolls back to the top, so the replaced list is
                            // seen from its start.
                            mLvBooks.smoothScrollToPosition(0);
                        }
                    }
                });
    }
}

/*
 * Shows a grid of books of one type, fetched twelve per page from the primary API service, with
 * pull-to-refresh and automatic load-more. newInstance stores the book type, and initView reads it
 * back and sets up the refresh layout, its listeners and the grid adapter over the books list.
 * loadData and refresh both request page 1, and load-more requests currentPage + 1. A success for
 * page 1 replaces the list, a later page appends to it, and load-more is turned off on the last
 * page. Success and failure both call tryLoadData to end the refresh and load-more animations and
 * hide the loading view.
 */
package com.dalvotor.books.module.book.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookListEnt;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.holder.BookImageViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookGridListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.refresh_view)
    SmartRefreshLayout ptr;
    @BindView(R.id.gv_datas)
    NoScrollGridView mGvBooks;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;

    private String keyword = "";
    private String sort = "";
    private String category = "";
    private String bookType = "";

    /**
     * Protected, together with books, so subclasses can reach the grid's adapter and data.
     */
    protected BaseItemAdapter<Book> adapter;

    protected List<Book> books = new ArrayList<>();
    /**
     * Holds the page number the server reported; load-more asks for the page after it.
     */
    private int currentPage = 1;

    /**
     * The type is stored under "ishuben", the same key initView reads.
     */
    public static BookGridListFragment newInstance(String bookType) {
        BookGridListFragment fragment = new BookGridListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ishuben", bookType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadBooks(int pageIndex) {
        // Unlike the comment list, this always shows the loading view, even while a refresh or
        // load-more animation is already running.
        showLoading();
        // Twelve books per page, filtered by category and the bookType taken from the arguments.
        ApiClient.getPrimaryService().loadBookList(pageIndex, 12, "", category, bookType, new HashMap<>())
                .enqueue(new ErrorCallback<BookListEnt>(){
                    @Override
                    public void onFailure(Call<BookListEnt> e, Throwable throwable) {
                        super.onFailure(e, throwable);
                        tryLoadData();
                    }

                    @Override
                    public void onSuccess(BookListEnt model) {
                        tryLoadData();
                        int index = model.getPager().getCurrentPage();
                        int count = model.getPager().getTotalPages();
                        currentPage = index;
                        // When the server reports page 1 (or less), the old books are dropped
                        // first, so the first load and pull-to-refresh replace the grid while
                        // later pages append to it.
                        if (1 >= currentPage)
                            books.clear();
                        books.addAll(model.getBooks());
                        adapter.notifyDataSetChanged();
                        // Page 2 of 5 keeps load-more on; page 5 of 5, or page 1 when the server
                        // reports 0 pages, turns it off.
                        ptr.setEnableLoadmore(!(index >= count));
                    }
                });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadBooks(1);
    }

    /**
     * Finishes both refresh and load-more every time, because the callback does not track which
     * one started the request.
     */
    protected void tryLoadData() {
        ptr.finishLoadmore();
        ptr.finishRefresh();
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookgrid_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle == null)
            throw new IllegalArgumentException("必须使用newInstance实例化");
        bookType = bundle.getString("ishuben");
        // Auto load-more starts loading the next page when the grid is scrolled to its end, and
        // over-scroll bounce is turned off.
        ptr.setEnableLoadmore(true)
                .setEnableRefresh(true)
                .setEnableAutoLoadmore(true)
                .setEnableOverScrollBounce(false);
        ptr.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBooks(1);
            }
        })
        .setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadBooks(currentPage + 1);
            }
        });

        adapter = new BaseItemAdapter<Book>(getAppContext(), R.layout.simple_book_image_item, books) {
            @Override
            protected BaseItemHolder<Book> createHolder(Context context) {
                return new BookImageViewHolder();
            }
        };
        mGvBooks.setAdapter(adapter);
        mGvBooks.setEmptyView(mEmpty);
        mGvBooks.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the list size has no book behind it and is ignored.
        if(position < books.size()){
            Book book = books.get(position);
            // The tapped cell is passed along so the details screen can open with a shared-element
            // transition.
            BookDetailsActivity.launchWithTransition(getActivity(), view, book.getId());
        }
    }
}

/*
 * Loads one ranking of books in a single request and shows it with pull-to-refresh and no paging.
 * The first lazy load and pull-to-refresh both go through loadTopBooks, which gets its request
 * from topBooks(). A subclass can override topBooks to show another ranking and reuse everything
 * else. Refresh clears the shared books list first, responses append to it, and finishRefresh ends
 * the indicators on success and on failure.
 */
package com.dalvotor.books.module.book.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookListEnt;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.holder.BookViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookTopBorrowFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_books)
    LoadMoreListView gvTopBooks;
    @BindView(R.id.empty)
    TextView mEmpty;

    /**
     * Protected so a subclass can reach the list and its adapter; the adapter is built over books
     * in initView.
     */
    protected BaseItemAdapter<Book> adapter;
    protected List<Book> books = new ArrayList<>();

    public static BookTopBorrowFragment newInstance() {
        BookTopBorrowFragment fragment = new BookTopBorrowFragment();
        // Gives the fragment an empty arguments bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_booktop_list;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadTopBooks();
    }

    @Override
    protected void initView() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing is needed because loadTopBooks appends; without it a refresh would list
                // every book twice.
                books.clear();
                adapter.notifyDataSetChanged();
                loadTopBooks();
            }
        });
        gvTopBooks.setOnItemClickListener(this);

        adapter = new BaseItemAdapter<Book>(getHostActivity(), R.layout.simple_book_list_item, books) {
            @Override
            protected BaseItemHolder<Book> createHolder(Context context) {
                BookViewHolder bookViewHolder = new BookViewHolder();
                // These holders are created with setShowTop(true), which the plain book list does
                // not set.
                bookViewHolder.setShowTop(true);
                return bookViewHolder;
            }
        };
        gvTopBooks.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of the data are ignored; a valid row opens details, and its
        // cover image is the shared element.
        if (position < books.size()) {
            Book book = books.get(position);

            Intent intent = new Intent(getHostActivity(), BookDetailsActivity.class);
            intent.putExtra("bookId", book.getId());
            android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(),
                    view.findViewById(R.id.iv_picture),
                    getString(R.string.transition_book_img));
            android.support.v4.app.ActivityCompat.startActivity(getHostActivity(), intent, options.toBundle());
        }
    }

    /**
     * Runs on both response paths, so the refresh header and the overlay never stay on.
     */
    protected void finishRefresh() {
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        hideLoading();
    }

    /** The ranking this page shows. */
    protected Call<BookListEnt> topBooks() {
        // Builds a new Call each time, because a Retrofit Call can be enqueued only once.
        return ApiClient.getPrimaryService().loadTopBorrowedBooks(100);
    }

    protected void loadTopBooks() {
        // The overlay shows on every load, including one started by pull-to-refresh.
        showLoading();
        Call<BookListEnt> call = topBooks();
        call.enqueue(new ErrorCallback<BookListEnt>() {
            @Override
            public void onFailure(Call<BookListEnt> call, Throwable t) {
                super.onFailure(call, t);
                finishRefresh();
            }

            @Override
            public void onSuccess(BookListEnt bookListEnt) {
                finishRefresh();
                // Adds the whole response to whatever the list already holds.
                books.addAll(bookListEnt.getBooks());
                adapter.notifyDataSetChanged();
            }
        });
    }
}

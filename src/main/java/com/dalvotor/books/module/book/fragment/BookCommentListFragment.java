/*
 * Shows a paged list of comments for one book, fetched ten per page from the primary API service,
 * with pull-to-refresh and load-more. initView reads the book id and type from the arguments and
 * wires the refresh handler, the load-more listener and an adapter built over the comments list.
 * loadData requests page 1. Each success appends that page's comments, stores the server's page
 * number in currentPage for the next load-more, and turns load-more off on the last page. Success
 * and failure both call tryLoadData to stop whichever progress indicator is running.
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

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookCommentListEnt;
import com.dalvotor.books.bean.book.BookComment;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.holder.BookCommentViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookCommentListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_list)
    LoadMoreListView mList;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;

    /**
     * Both defaults are overwritten in initView by the "bookid" and "type" arguments that
     * newInstance always stores.
     */
    private String bookId = "";
    private String type = "0";

    /**
     * Filled by each successful page and emptied only by pull-to-refresh; the adapter is built
     * over it and notified after every change.
     */
    private List<BookComment> comments = new ArrayList<>();
    private BaseItemAdapter<BookComment> adapter;
    /**
     * Holds the page number the server reported, not the one requested; load-more asks for
     * currentPage + 1.
     */
    private int currentPage = 1;

    /**
     * initView throws IllegalArgumentException when arguments are absent, so instances must come
     * from here.
     */
    public static BookCommentListFragment newInstance(String id, String type) {
        BookCommentListFragment fragment = new BookCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on both success and failure, so a failed request never leaves the pull header, the list
     * footer or the loading view showing.
     */
    private void tryLoadData() {
        if (mPtr.isRefreshing())
            mPtr.refreshComplete();
        if (mList.getLoading())
            mList.finishLoad();
        hideLoading();
    }

    private void loadComments(int pageIndex) {
        // The full-screen loading view is shown only when neither pull-to-refresh nor the
        // load-more footer already shows progress, so only one indicator appears.
        if (!mPtr.isRefreshing() && !mList.getLoading())
            showLoading();
        ApiClient.getPrimaryService().loadBookComments(pageIndex, 10, bookId, type)
                .enqueue(new ErrorCallback<BookCommentListEnt>(){
                    @Override
                    public void onFailure(Call<BookCommentListEnt> e, Throwable throwable) {
                        super.onFailure(e, throwable);
                        tryLoadData();
                    }

                    @Override
                    public void onSuccess(BookCommentListEnt model) {
                        tryLoadData();
                        int index = model.getPager().getCurrentPage();
                        int count = model.getPager().getTotalPages();
                        currentPage = index;
                        // Appends rather than replaces; pull-to-refresh clears the list before it
                        // requests page 1 again.
                        comments.addAll(model.getComments());
                        adapter.notifyDataSetChanged();
                        // On page 2 of 3 (2 != 3) load-more stays on; on page 3 of 3 it turns off.
                        mList.setCanLoadMore(index != count);
                    }
                });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadComments(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookcomment;
    }

    @Override
    protected void initView() {
        // Without arguments the book id is unknown, so this fails at once instead of sending a
        // request with no id.
        Bundle bundle = getArguments();
        if (bundle == null)
            throw new IllegalArgumentException("必须使用newInstance实例化");
        bookId = bundle.getString("bookid");
        type = bundle.getString("type");
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing first makes page 1 replace the shown comments; otherwise they would be
                // appended after the old ones.
                comments.clear();
                adapter.notifyDataSetChanged();
                loadComments(1);
            }
        });
        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(currentPage+1);
            }
        });
        mList.setOnItemClickListener(this);
        // Stays off until the first successful page shows that more pages exist.
        mList.setCanLoadMore(false);
        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("暂无评论");

        adapter = new BaseItemAdapter<BookComment>(getAppContext(), R.layout.simple_bookcomment_item, comments) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new BookCommentViewHolder();
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the list size has no comment behind it and is ignored.
        if(position < comments.size()){
            BookComment comment = comments.get(position);
            // Opens the details of the book that this comment belongs to.
            BookDetailsActivity.start(getAppContext(), comment.getBookId());
        }
    }
}

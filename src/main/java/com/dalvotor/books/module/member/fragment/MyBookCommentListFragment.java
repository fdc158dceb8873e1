/*
 * Shows a paged list of book comments fetched through loadMemberComments, with pull-to-refresh and
 * load-more. initView wires the refresh handler, the load-more listener, the empty view and an
 * adapter over the shared comments list. loadData and both gestures go through loadComments, whose
 * callback appends each returned page, stores the page number the server reports and switches
 * load-more on or off. Because that callback only appends, a refresh has to clear the list before
 * it asks for page one again.
 */
package com.dalvotor.books.module.member.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MyListEnt;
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

import retrofit2.Call;

public class MyBookCommentListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_list)
    LoadMoreListView mList;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    @BindView(R.id.jiangjie_layout)
    LinearLayout lySend;
    /**
     * Created in initView; the loadComments callback calls notifyDataSetChanged on it, so initView
     * must have run before any response arrives.
     */
    private BaseItemAdapter<BookComment> adapter;

    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<BookComment> comments = new ArrayList<>();

    /**
     * Last page number confirmed by the server; load-more asks for the page after it.
     */
    private int currentPage = 1;

    public static MyBookCommentListFragment newInstance() {
        MyBookCommentListFragment f = new MyBookCommentListFragment();
        //这里可以注入参数
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * 结束刷新
     */
    private void stopRefreshing() {
        // Each indicator is stopped only if it is running, so one helper ends a refresh, a
        // load-more or a failed request alike.
        if (mPtr.isRefreshing()) mPtr.refreshComplete();
        if (mList.getLoading()) mList.finishLoad();

        hideLoading();
    }

    private void loadComments(int page) {
        if (!mPtr.isRefreshing() && !mList.getLoading()) {
            // A pull or footer indicator already shows progress, so the general loading view
            // appears only when neither is active, as on the first load.
            showLoading();
        }
        // Asks for the given page with 10 items per page.
        Call<MyListEnt<BookComment>> call = ApiClient.getPrimaryService().loadMemberComments(page, 10, 1);
        call.enqueue(new ErrorCallback<MyListEnt<BookComment>>() {
            @Override
            public void onFailure(Call<MyListEnt<BookComment>> call, Throwable t) {
                super.onFailure(call, t);
                // A failed request still ends the indicators, so the list does not stay stuck in a
                // refreshing or loading state.
                stopRefreshing();
            }

            @Override
            public void onSuccess(MyListEnt<BookComment> result) {
                stopRefreshing();

                // This local shadows the field, which is why the qualified this is needed to store
                // it below.
                int currentPage = result.getPager().getCurrentPage();
                int totalPages = result.getPager().getTotalPages();

                MyBookCommentListFragment.this.currentPage = currentPage;

                comments.addAll(result.getDatas());
                adapter.notifyDataSetChanged();

                // Load-more stays enabled until the last page: on page 2 of 3 it is on, and on
                // page 3 of 3 it is off.
                mList.setCanLoadMore(currentPage != totalPages);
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
        return R.layout.fragment_talk_list;
    }

    @Override
    protected void initView() {
        lySend.setVisibility(View.GONE);
        //配置下拉刷新
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout in) {
                // The list is cleared before the request because onSuccess only appends; without
                // this step, page one would appear twice after a refresh.
                comments.clear();
                adapter.notifyDataSetChanged();
                loadComments(1);
            }
        });

        //配置上拉加载
        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(currentPage + 1);
            }
        });
        // Load-more starts disabled and is enabled only when a response reports further pages.
        mList.setOnItemClickListener(this);
        //不能加载更多
        mList.setCanLoadMore(false);

        //配置空视图
        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("暂无评论");

        //绑定列表数据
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
        // Positions past the end of the data are ignored, so a click on any extra row cannot index
        // out of range.
        if (position < comments.size()) {
            BookComment comment = comments.get(position);
            // Opens the details screen for the comment's book, passing the two flags shown.
            BookDetailsActivity.startWithOptions(getActivity(), comment.getBookId(), true, false);
        }
    }
}

/*
 * Lists the user's replies to topics in a pull-to-refresh list with paged loading. The lazy first
 * load requests page 1, a pull-to-refresh empties comments and then requests page 1, and load-more
 * requests the page after the last one the server reported. Every success appends to comments,
 * which the adapter renders directly, and turns load-more off on the last page. Tapping a reply
 * opens the topic it belongs to.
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
import com.dalvotor.books.bean.talk.TalkComment;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.talk.holder.TalkCommentViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的主题回复列表
 */
public class MyTalkCommentListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {


    /**
     * Attaches an empty arguments Bundle.
     */
    public static MyTalkCommentListFragment newInstance() {
        MyTalkCommentListFragment fragment = new MyTalkCommentListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    @BindView(R.id.lv_list)
    LoadMoreListView mList;

    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    /**
     * Hidden in initView, since this screen does not use it.
     */
    @BindView(R.id.jiangjie_layout)
    LinearLayout lySend;


    private BaseItemAdapter<TalkComment> adapter;
    /**
     * Backing list shared with the adapter. It is emptied only by the refresh handler.
     */
    private List<TalkComment> comments = new ArrayList<>();


    /**
     * Last page number reported by the server, and the base for load-more.
     */
    private int page = 1;

    private void stopRefreshAndLoad(){
        if(mPtr.isRefreshing()){
            mPtr.refreshComplete();
        }
        if(mList.getLoading()){
            mList.finishLoad();
        }
        hideLoading();
    }



    private void loadPage(int pageNum) {
        // The full loading indicator is used only when neither the refresh header nor the list
        // footer is already showing progress.
        if(!mPtr.isRefreshing() && !mList.getLoading()){
            showLoading();
        }
        ApiClient.getPrimaryService().loadTalkComments(pageNum, 10, 2).enqueue(new ErrorCallback<MyListEnt<TalkComment>>() {
            @Override
            public void onFailure(Call<MyListEnt<TalkComment>> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // Clears the indicators so the user can retry.
                stopRefreshAndLoad();
            }

            @Override
            public void onSuccess(MyListEnt<TalkComment> ent) {
                stopRefreshAndLoad();
                int currentPage = ent.getPager().getCurrentPage();
                int totalPages =  ent.getPager().getTotalPages();
                page = currentPage;
                // Always appends, even for page 1. A duplicate-free list therefore depends on the
                // refresh handler clearing comments first, and on the initial load starting with
                // an empty list.
                comments.addAll(ent.getDatas());
                adapter.notifyDataSetChanged();

                // For example, page 3 of 3 stops load-more, and page 1 of 2 keeps it on.
                mList.setCanLoadMore(currentPage != totalPages);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadPage(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_list;
    }

    @Override
    protected void initView() {
        lySend.setVisibility(View.GONE);

        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The list is cleared before the request, so the screen is empty (or shows the
                // empty view) until page 1 returns.
                comments.clear();
                adapter.notifyDataSetChanged();
                loadPage(1);
            }

        });

        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }

        });
        mList.setOnItemClickListener(this);
        // Starts disabled until a response reports more pages.
        mList.setCanLoadMore(false);
        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("暂无评论");

        // Every row is built by TalkCommentViewHolder(false) from the simple_talkcomment_item
        // layout.
        adapter = new BaseItemAdapter<TalkComment>(getAppContext(), R.layout.simple_talkcomment_item, comments) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new TalkCommentViewHolder(false);
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions within comments are opened. The entry itself is assumed non-null here.
        if(position < comments.size()) {
            TalkComment comment = comments.get(position);
            TalkDetailsActivity.start(getAppContext(), comment.getTalkId());
        }
    }
}

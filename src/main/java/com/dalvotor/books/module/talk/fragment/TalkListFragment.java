/*
 * Shows one category's talks as a paged list with pull-to-refresh and load-more, and loads nothing
 * until the lazy-load base calls loadData. Each loadTalks response is appended to the shared talks
 * list that backs the adapter. The response also records the page number the server reports and
 * turns load-more on until the last page. Pull-to-refresh and a TalkNewEvent from EventBus both
 * clear the list and reload page 1. The fragment must be built through newInstance, because
 * initView throws when the arguments are missing. Row taps open the talk's details, and the send
 * button opens either the login screen or the new-talk screen.
 */
package com.dalvotor.books.module.talk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.talk.TalkListEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.event.TalkNewEvent;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.talk.activity.TalkNewActivity;
import com.dalvotor.books.module.talk.holder.TalkViewHolder;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class TalkListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_list)
    LoadMoreListView mList;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;

    /**
     * The adapter wraps the talks list itself, so changing talks and then calling
     * notifyDataSetChanged updates the rows. It is created in initView, so the loadTalks callbacks
     * rely on initView having run first.
     */
    private BaseItemAdapter<Talk> adapter;
    private String categoryId = "";
    private String categoryName = "";

    private List<Talk> talks = new ArrayList<>();
    /**
     * Holds the last page number the server reported, not the page that was requested; load-more
     * asks for this value plus one.
     */
    private int currentPage = 1;

    /**
     * The bundle keys must match the ones initView reads back, or initView ends up with null
     * category values.
     */
    public static TalkListFragment newInstance(String categoryId, String categoryName) {
        TalkListFragment fragment = new TalkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryID", categoryId);
        bundle.putString("categoryNAME", categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Ends a running pull-to-refresh or load-more and hides the loading view
    private void tryLoadData() {
        if (mPtr.isRefreshing()) mPtr.refreshComplete();
        if (mList.getLoading()) mList.finishLoad();
        hideLoading();
    }

    private void loadTalks(int page) {
        // The full loading view appears only when neither pull-to-refresh nor load-more is
        // running, since those show their own indicators.
        if (!mPtr.isRefreshing() && !mList.getLoading())
            showLoading();

        // Success and failure both call tryLoadData first, so every indicator stops whatever the
        // outcome.
        ApiClient.getTalkApi().listTalks(categoryId, page, 10, "").enqueue(new ErrorCallback<TalkListEnt>() {

            @Override
            public void onFailure(Call<TalkListEnt> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // On failure the list is left as it was, and the cleared indicators let the user
                // pull or scroll to try again.
                tryLoadData();
            }

            @Override
            public void onSuccess(TalkListEnt ent) {
                tryLoadData();

                int currentPage = ent.getPager().getCurrentPage();
                int totalPages = ent.getPager().getTotalPages();

                // For example, after page 2 arrives currentPage becomes 2, and the next load-more
                // requests page 3.
                TalkListFragment.this.currentPage = currentPage;

                // Results are appended, so any caller that reloads page 1 must clear talks first,
                // as the refresh handler and the event handler do.
                talks.addAll(ent.getTalks());
                adapter.notifyDataSetChanged();
                // For example, page 3 of 3 turns load-more off, and page 2 of 3 keeps it on.
                mList.setCanLoadMore(currentPage != totalPages);
            }

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here, unregistered in onDestroyView(): keep them paired or events reach a
        // detached fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The first lazy load always starts at page 1 and adds to the empty list.
        loadTalks(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_list;
    }

    @Override
    protected void initView() {

        Bundle bundle = getArguments();
        // Missing arguments mean the fragment was not created through newInstance, so it fails at
        // once instead of loading with no category.
        if (bundle != null) {
            categoryId = bundle.getString("categoryID");
            categoryName = bundle.getString("categoryNAME");
        } else {
            throw new IllegalArgumentException("必须使用newInstance实例化");
        }

        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing first makes the refreshed page 1 replace the old rows instead of being
                // appended to them.
                talks.clear();
                adapter.notifyDataSetChanged();
                loadTalks(1);
            }

        });

        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The next page is one past the last page the server reported.
                int currentPage = TalkListFragment.this.currentPage + 1;
                loadTalks(currentPage);
            }

        });
        mList.setOnItemClickListener(this);
        // Load-more stays off until the first response reports that more pages exist.
        mList.setCanLoadMore(false);
        // The list shows mEmpty whenever the adapter has no rows.
        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("亲, 暂时还没有帖子!");

        adapter = new BaseItemAdapter<Talk>(getAppContext(), R.layout.simple_home_talk_item, talks) {

            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new TalkViewHolder();
            }

        };
        mList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions outside talks are ignored, so they never cause an index error.
        if (i < talks.size()) {
            Talk talk = talks.get(i);
            TalkDetailsActivity.start(getAppContext(), talk.getId());
        }
    }

    @OnClick(R.id.btn_send)
    public void onSendClick(View v) {
        // A user who is not logged in is sent to login instead of the compose screen.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
        } else {
            TalkNewActivity.start(getAppContext(), categoryId, categoryName);
        }
    }

    /**
     * MAIN delivery means the list is changed on the UI thread; after a new talk is posted, the
     * list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkNewEvent(TalkNewEvent event) {
        talks.clear();
        loadTalks(1);
    }
}

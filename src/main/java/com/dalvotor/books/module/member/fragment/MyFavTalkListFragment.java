package com.dalvotor.books.module.member.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.member.FavListEnt;
import com.dalvotor.books.bean.member.Fav;
import com.dalvotor.books.event.FavHolder;
import com.dalvotor.books.module.member.holder.MyFavTalkViewHolder;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏的主题
 */
public class MyFavTalkListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {


    /**
     * Builds a fragment with no arguments; list state starts at page 1 with an empty favourites
     * list.
     */
    public static MyFavTalkListFragment newInstance() {
        MyFavTalkListFragment fragment = new MyFavTalkListFragment();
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
    @BindView(R.id.jiangjie_layout)
    LinearLayout btnLayout;

    private BaseItemAdapter<Fav> adapter;

    private List<Fav> favs = new ArrayList<>();

    private int page = 1;

    /**
     * Ends whichever of pull-to-refresh, load-more or the loading dialog is active; called on both
     * success and failure so no spinner stays stuck.
     */
    private void stopRefreshAndLoad(){
        if(mPtr.isRefreshing()){
            mPtr.refreshComplete();
        }
        if(mList.getLoading()){
            mList.finishLoad();
        }
        hideLoading();
    }

    /**
     * Requests one page of 10 favourites of type 2; the dialog shows only when neither
     * pull-to-refresh nor load-more is already showing progress.
     */
    private void loadPage(int pageNum) {
        if(!mPtr.isRefreshing() && !mList.getLoading()){
            showLoading();
        }
        ApiClient.getPrimaryService().loadFavList(pageNum, 10, 2).enqueue(new ErrorCallback<FavListEnt>() {

            @Override
            public void onFailure(Call<FavListEnt> call, Throwable throwable) {
                super.onFailure(call, throwable);
                stopRefreshAndLoad();
            }

            @Override
            public void onSuccess(FavListEnt ent) {
                stopRefreshAndLoad();
                int currentPage = ent.getPager().getCurrentPage();
                int totalPages =  ent.getPager().getTotalPages();
                // Page follows the server's reported page, not the requested one, so the next
                // load-more asks for currentPage + 1.
                page = currentPage;
                // The list is cleared only when page 1 comes back, so on refresh the old items
                // stay visible until new data arrives.
                if(page <= 1){
                    favs.clear();
                }
                favs.addAll(ent.getFavs());
                adapter.notifyDataSetChanged();

                // Load-more stays on unless the current page equals the total; if the server
                // reports 0 total pages for an empty result, 1 != 0 leaves load-more enabled.
                mList.setCanLoadMore(currentPage != totalPages);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in g(), so events reach the fragment only while it is
        // registered.
        EventBus.getDefault().register(this);
        btnLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each lazy load starts again from the first page.
        loadPage(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_list;
    }

    @Override
    protected void initView() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadPage(1);
            }

        });

        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Uses the last page the server confirmed, not a locally counted one.
                loadPage(page + 1);
            }

        });
        mList.setOnItemClickListener(this);
        // Disabled until the first response says more pages exist.
        mList.setCanLoadMore(false);
        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("暂无主题");

        // The adapter wraps the same favs list, so changes to favs show up only after
        // notifyDataSetChanged.
        adapter = new BaseItemAdapter<Fav>(getAppContext(), R.layout.simple_home_talk_item, favs) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new MyFavTalkViewHolder();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e("onItemClick:" + position);
        // Guards against positions past the data, e.g. a footer row added by the load-more list.
        if(position < favs.size()){
            Fav fav = favs.get(position);
            if(fav != null && fav.getTalk() != null) {
                TalkDetailsActivity.start(getAppContext(), fav.getTalk().getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyFavReloadEvent(FavHolder event) {
        // Only a count of 1 with a non-null fav removes an item; removal depends on Fav equality,
        // so an unmatched instance leaves the list unchanged.
        if(event.getCount() == 1 && event.getFav() != null) {
            favs.remove(event.getFav());
            adapter.notifyDataSetChanged();
        }
    }
}

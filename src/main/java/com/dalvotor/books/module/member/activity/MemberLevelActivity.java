/*
 * Shows member levels from the primary API in a pull-to-refresh list. Tapping a row opens
 * MemberLevelInfoActivity for that level. The levels list is shared with the adapter, so each load
 * empties and refills it in place and then notifies the adapter. Loads start from the refresh
 * handler, which autoRefresh triggers at creation and a pull triggers later. A main-thread
 * FlagTextHolder event with a true flag closes the screen.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.member.MemberLevelListEnt;
import com.dalvotor.books.bean.member.MemberLevel;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.module.member.adapter.MemberLevelAdapter;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberLevelActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    @BindView(R.id.lv_list)
    LoadMoreListView lvAddresses;

    /**
     * The adapter holds this same list instance, so it must only be mutated and never reassigned,
     * or the list view would stop seeing updates.
     */
    private List<MemberLevel> levels = new ArrayList<MemberLevel>();
    private MemberLevelAdapter adapter;

    private void loadLevels() {
        // During a pull refresh the layout shows its own indicator, so the separate loading view
        // is shown only for loads that are not refreshes.
        if (!mPtr.isRefreshing()) {
            showLoading();
        }

        ApiClient.getPrimaryService()
                .loadMemberLevels()
                .enqueue(new ErrorCallback<MemberLevelListEnt>() {
                    @Override
                    public void onFailure(Call<MemberLevelListEnt> call, Throwable t) {
                        // The base callback's failure handling runs first, then the refresh
                        // indicator and loading view are cleared so the screen does not stay stuck
                        // loading.
                        super.onFailure(call, t);
                        onLoadComplete();
                    }

                    @Override
                    public void onSuccess(MemberLevelListEnt entity) {
                        onLoadComplete();

                        // Clearing before adding replaces the data rather than appending, so
                        // repeated loads never duplicate rows.
                        levels.clear();
                        levels.addAll(entity.getLevel());

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    private void onLoadComplete() {
        // refreshComplete is only called when a refresh is actually in progress.
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }

        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memberlevel;
    }

    protected void initViews() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Emptying the list and notifying the adapter first leaves the list blank while
                // the request runs.
                levels.clear();
                adapter.notifyDataSetChanged();
                loadLevels();
            }
        });

        adapter = new MemberLevelAdapter(levels, R.layout.simple_memberlevel_item);
        lvAddresses.setAdapter(adapter);
        lvAddresses.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before mPtr.autoRefresh() (the first load), so the refresh handler
        // and adapter are already in place.
        initViews();

        setTitle("借阅价格");
        initToolbar();

        // This fires the handler's onRefreshBegin, which performs the first load.
        mPtr.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the data size are ignored. For example, with 3 levels, a row at
        // position 3 opens nothing.
        if (position < levels.size()) {
            MemberLevelInfoActivity.launch(this, levels.get(position));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder payResultEvent) {
        // A false flag leaves the screen open.
        if (payResultEvent.getFlag()) {
            finish();
        }
    }
}

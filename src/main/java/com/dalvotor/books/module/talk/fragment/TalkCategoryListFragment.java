/*
 * Shows talk categories in one of two modes chosen by the isfollow argument: every category, or
 * only the ones the user follows. Each load fetches the full list into allCategories, and
 * applyFilter rebuilds showCategories, the list the adapter reads. Follow-change events edit
 * allCategories in place and re-run the filter without a new request. In follow mode, a logged-out
 * user gets a login prompt instead of a request, and an empty result posts TalkFollowEmptyEvent.
 * Lazy loading and pull-to-refresh both go through tryLoadData.
 */
package com.dalvotor.books.module.talk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.talk.TalkCategoryListEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.talk.TalkCategory;
import com.dalvotor.books.event.StringFlag;
import com.dalvotor.books.event.TalkFollowEmptyEvent;
import com.dalvotor.books.module.talk.activity.TalkActivity;
import com.dalvotor.books.module.talk.holder.TalkCategoryViewHolder;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class TalkCategoryListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

	@BindView(R.id.ptr)
	PtrClassicFrameLayout mPtr;
	@BindView(R.id.lv_list)
	LoadMoreListView mList;
	@BindView(R.id.empty)
	LinearLayout mEmpty;
	@BindView(R.id.tv_emptymessage)
	TextView mEmptyMessage;
	@BindView(R.id.btn_empty)
	Button btnEmpty;

	private BaseItemAdapter<TalkCategory> adapter;
	/**
	 * Read from the arguments in initView; until then filtering works as in show-all mode.
	 */
	private boolean isFollow = false;
	/**
	 * Complete list from the server, which follow events update.
	 */
	private List<TalkCategory> allCategories = new ArrayList<>();
	/**
	 * Filtered list handed to the adapter by reference and rebuilt only by applyFilter.
	 */
	private List<TalkCategory> showCategories = new ArrayList<>();

	public static TalkCategoryListFragment newInstance(boolean isFollow) {
		TalkCategoryListFragment fragment = new TalkCategoryListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isfollow", isFollow);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void tryLoadData() {
		if (isFollow) {
			// A logged-out user in follow mode returns here before any request; the empty event is
			// still posted so listeners react as they would to an empty follow list.
			if (!UserPrefs.getInstance().isLoggedIn()) {
				showCategories.clear();
				adapter.notifyDataSetChanged();
				btnEmpty.setVisibility(View.VISIBLE);
				btnEmpty.setText("登录");
				mEmptyMessage.setText("立即登录, 查看您发表的帖子!");
				EventBus.getDefault().post(new TalkFollowEmptyEvent());
				finishLoading();
				return;
			}else {
				btnEmpty.setVisibility(View.GONE);
				mEmptyMessage.setText("您还没有关注任何圈子!");
			}
		}
		// Skips the full-screen loader when the refresh header or list footer already shows
		// progress.
		if (!mPtr.isRefreshing() && !mList.getLoading()) {
			showLoading();
		}
		ApiClient.getTalkApi().getTalkCategories()
				.enqueue(new ErrorCallback<TalkCategoryListEnt>(){
					@Override
					public void onFailure(Call<TalkCategoryListEnt> call, Throwable error) {
						super.onFailure(call, error);
						finishLoading();
					}

					@Override
					public void onSuccess(TalkCategoryListEnt ent) {
						finishLoading();
						// Replaces the list instead of appending, so repeated refreshes don't
						// duplicate categories.
						allCategories.clear();
						allCategories.addAll(ent.getTypes());
						applyFilter();
					}
				});
	}

	private void applyFilter() {
		showCategories.clear();
		if (isFollow) {
			for (TalkCategory category : allCategories) {
				if (category.isfollow()) {
					showCategories.add(category);
				}
			}
			// Posted after any filtering that leaves follow mode empty, including after a
			// follow-change event, not only after a load.
			if (showCategories.isEmpty()) {
				EventBus.getDefault().post(new TalkFollowEmptyEvent());
			}
		}else {
			showCategories.addAll(allCategories);
		}
		adapter.notifyDataSetChanged();
	}

	private void finishLoading() {
		if (mPtr.isRefreshing()) {
			mPtr.refreshComplete();
		}
		if (mList.getLoading()) {
			mList.finishLoad();
		}
		hideLoading();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		tryLoadData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_talkcategory_list;
	}

	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			throw new IllegalArgumentException("必须使用newInstance实例化");
		}
		// Read before the adapter is built, because every TalkCategoryViewHolder is created with
		// this flag.
		isFollow = bundle.getBoolean("isfollow");

		mPtr.setLastUpdateTimeRelateObject(this);
		mPtr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				showCategories.clear();
				adapter.notifyDataSetChanged();
				tryLoadData();
			}
		});
		// The category request takes no page, so this handler does nothing.
		mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// nothing more to load
			}
		});
		mList.setOnItemClickListener(this);
		mList.setEmptyView(mEmpty);
		adapter = new BaseItemAdapter<TalkCategory>(getAppContext(), R.layout.simple_talkcategory_list_item, showCategories) {
			@Override
			protected BaseItemHolder createHolder(Context context) {
				return new TalkCategoryViewHolder(isFollow);
			}
		};
		mList.setAdapter(adapter);
		// Sets the login button and empty text up front so the empty view is correct before the
		// first load finishes; unlike tryLoadData, it posts no event.
		if (isFollow) {
			if (!UserPrefs.getInstance().isLoggedIn()) {
				showCategories.clear();
				adapter.notifyDataSetChanged();
				btnEmpty.setVisibility(View.VISIBLE);
				btnEmpty.setText("登录");
				mEmptyMessage.setText("立即登录, 查看您发表的帖子!");
			}else {
				btnEmpty.setVisibility(View.GONE);
				mEmptyMessage.setText("您还没有关注任何圈子!");
			}
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@OnClick({R.id.btn_empty})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_empty:
				this.openActivity(LoginActivity.class);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the end of the filtered list are ignored.
		if (position < showCategories.size()) {
			TalkCategory talkCategory = showCategories.get(position);
			// Passes the follow flag as it stands now, which follow events keep up to date.
			TalkActivity.start(parent.getContext(), talkCategory.getId(), talkCategory.getName(), talkCategory.isfollow());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTalkCategoryFollowEvent(StringFlag text) {
		// Matches ids without regard to case and updates every matching entry. Example: an event
		// that unfollows a followed category removes it from the follow tab on the next
		// applyFilter, and if it was the last one, TalkFollowEmptyEvent is posted.
		for (TalkCategory category : allCategories) {
			if (category.getId().equalsIgnoreCase(text.getText())) {
				category.setIsfollow(text.getEnabled());
			}
		}
		applyFilter();
	}
}

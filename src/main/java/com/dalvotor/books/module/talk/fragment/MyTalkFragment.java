/*
 * Lazily loaded, paged list of the talks posted by the logged-in member. Pull-to-refresh, first
 * load and new-talk events clear the shared talks list and request page 1. Load-more asks for the
 * page after the last one the server reported. Each response is appended to talks, the list the
 * adapter reads, and finishLoading stops whichever progress indicator was running. loadTalks uses
 * adapter and the bound views, so it needs initView to have run first.
 */
package com.dalvotor.books.module.talk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class MyTalkFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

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
	@BindView(R.id.btn_send) ImageView btnSend;
	
	private BaseItemAdapter<Talk> adapter;
	/**
	 * Shared by reference with the adapter; every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<Talk> talks = new ArrayList<>();

	/**
	 * Last page number reported by the server; load-more requests currentPage + 1.
	 */
	private int currentPage = 1;

	public static MyTalkFragment newInstance() {
		MyTalkFragment fragment = new MyTalkFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * When logged out, this empties the list, shows the login prompt and sends no request. When
	 * logged in, it requests 10 talks of the given page for the current member id. Results are
	 * appended, so callers clear talks before asking for page 1.
	 */
	private void loadTalks(final int page) {
		if (!UserPrefs.getInstance().isLoggedIn()) {
			talks.clear();
			adapter.notifyDataSetChanged();
			btnEmpty.setVisibility(View.VISIBLE);
			btnEmpty.setText("登录");
			mEmptyMessage.setText("立即登录, 查看您发表的帖子!");
			showToast("您还没有登录!");
			finishLoading();
		}else {
			btnEmpty.setVisibility(View.GONE);
			// Skips the full-screen loader when the refresh header or the list's load-more state
			// already shows progress.
			if (!mPtr.isRefreshing() && !mList.getLoading()) {
				showLoading();
			}
			mEmptyMessage.setText("亲, 暂时还没有帖子!");
			ApiClient.getTalkApi().listTalks("", page, 10, UserPrefs.getInstance().getMemberId())
					.enqueue(new ErrorCallback<TalkListEnt>(){
						@Override
						public void onFailure(Call<TalkListEnt> call, Throwable error) {
							super.onFailure(call, error);
							finishLoading();
						}

						@Override
						public void onSuccess(TalkListEnt ent) {
							finishLoading();
							// Uses the page number from the response rather than the requested
							// one, so the next load-more follows what the server actually
							// returned.
							int currentPage = ent.getPager().getCurrentPage();
							int totalPages = ent.getPager().getTotalPages();
							MyTalkFragment.this.currentPage = currentPage;
							talks.addAll(ent.getTalks());
							adapter.notifyDataSetChanged();
							// Load-more stays on until the current page equals totalPages. For
							// example, page 2 of 3 keeps it on and page 3 of 3 turns it off.
							mList.setCanLoadMore(currentPage != totalPages);
						}
					});
		}
	}

	/**
	 * Ends only the progress indicators that are active, so it can close out a refresh, a
	 * load-more or a plain load, whether it succeeded or failed.
	 */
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
		// Registers for events here; the matching unregister is in onDestroyView().
		EventBus.getDefault().register(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		// Clears first because loadTalks appends.
		talks.clear();
		loadTalks(1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_talk_list;
	}

	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		// newInstance always attaches a bundle, even an empty one, so a null bundle means the
		// fragment was built another way.
		if (bundle == null) {
			throw new IllegalArgumentException("必须使用newInstance实例化");
		}

		btnSend.setVisibility(View.GONE);

		mPtr.setLastUpdateTimeRelateObject(this);
		mPtr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				talks.clear();
				adapter.notifyDataSetChanged();
				loadTalks(1);
			}
		});
		mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadTalks(currentPage+1);
			}
		});
		mList.setOnItemClickListener(this);
		// Load-more stays off until the first response reports more pages.
		mList.setCanLoadMore(false);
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
		// Positions past the end of the data list are ignored.
		if (position < talks.size()) {
			Talk talk = talks.get(position);
			TalkDetailsActivity.start(getAppContext(), talk.getId());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTalkNewEvent(TalkNewEvent event) {
		// Any new-talk event reloads from page 1 on the main thread.
		talks.clear();
		loadTalks(1);
	}
}

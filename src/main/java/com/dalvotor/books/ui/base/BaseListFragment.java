/*
 * Base for lazily loaded, paged list screens. When the fragment loads it asks for page pageIndex.
 * Pulling down clears the shared items list and asks for page 1, and scrolling to the end asks for
 * pageIndex + 1. Subclasses supply loadPage and the row holder. Rows are drawn by an anonymous
 * BaseItemAdapter over the same items list, so loaded data reaches the screen by being added to
 * that list.
 */
package com.dalvotor.books.ui.base;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class BaseListFragment<T> extends LazyLoadFragment implements AdapterView.OnItemClickListener {
	@BindView(R.id.ptr)
	PtrClassicFrameLayout mPtr;
	@BindView(R.id.lv_list)
	LoadMoreListView mList;
	@BindView(R.id.empty)
	LinearLayout mEmpty;
	@BindView(R.id.tv_emptymessage)
	TextView mEmptyMessage;
	/**
	 * Must be created by the subclass before initView, because the adapter wraps this exact list.
	 */
	protected List<T> items;
	protected BaseItemAdapter<T> adapter;
	/**
	 * Nothing here advances it, so loadPage implementations must keep it current or load-more will
	 * keep requesting the same page.
	 */
	protected int pageIndex;

	@Override
	protected void loadData() {
		super.loadData();
		loadPage(pageIndex);
	}

	@Override
	protected void initView() {
		mPtr.setLastUpdateTimeRelateObject(this);
		mPtr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Clearing before reloading stops page 1 from being added after stale rows.
				items.clear();
				loadPage(1);
			}
		});
		// Holder creation is passed back to the fragment, so subclasses only implement
		// createHolder here.
		adapter = new BaseItemAdapter<T>(getAppContext(), R.layout.simple_book_list_item, items) {

			@Override
			protected BaseItemHolder<T> createHolder(Context context) {
				return BaseListFragment.this.createHolder(context);
			}
		};
		mList.setAdapter(adapter);
		// The empty layout shows whenever the adapter has no rows, including right after a refresh
		// clears them.
		mList.setEmptyView(mEmpty);
		mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPage(pageIndex + 1);
			}
		});
		mList.setOnItemClickListener(this);
	}

	protected abstract void loadPage(int index);

	protected abstract BaseItemHolder<T> createHolder(Context context);

}

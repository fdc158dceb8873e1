/*
 * Base for lazily loaded, paged RecyclerView screens. initView first runs the beforeInitViews
 * hook, then sets up pull-to-refresh with the two enable flags and attaches listeners only for the
 * enabled directions. Pulling down re-enables load-more, clears items and asks for page 1, and
 * pulling up asks for pageIndex + 1. Rows come from a ModelAdapter built over items with the
 * holder class the subclass returns.
 */
package com.dalvotor.books.ui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.modelrecycleview.adapter.ModelAdapter;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshHelper;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshRecyclerView;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshView;

import java.util.List;

public abstract class BaseRecyclerFragment<T> extends LazyLoadFragment implements AdapterView.OnItemClickListener {
	@BindView(R.id.lv_list)
	protected PullRefreshRecyclerView mRefreshView;
	protected List<T> items;
	protected ModelAdapter<T> adapter;
	protected int pageIndex;
	/**
	 * Both default to false and are read only in initView, so they must be set by beforeInitViews
	 * or earlier.
	 */
	protected boolean pullDownEnabled, pullUpEnabled;

	@Override
	protected void loadData() {
		super.loadData();
		loadPage(pageIndex);
	}

	protected abstract void loadPage(int index);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_baserecycler_list;
	}

	/**
	 * Supplies the layout manager, a vertical linear list by default, and is called once in
	 * initView.
	 */
	protected RecyclerView.LayoutManager tryLoadData() {
		return new LinearLayoutManager(getAppContext());
	}

	protected void beforeInitViews() {
	}

	@Override
	protected void initView() {
		// Runs first so a subclass can set the flags and items before they are read below.
		beforeInitViews();
		PullRefreshHelper.setup(mRefreshView, pullDownEnabled, pullUpEnabled);
		if (pullDownEnabled) {
			mRefreshView.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {

				@Override
				public void onPullDownRefresh() {
					// Load-more is switched back on because a fresh load starts again at page 1.
					mRefreshView.setLoadMoreEnabled(true);
					items.clear();
					loadPage(1);
				}
			});
		}
		if (pullUpEnabled) {
			mRefreshView.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
				@Override
				public void onPullUpRefresh() {
					loadPage(pageIndex + 1);
				}
			});
		}
		mRefreshView.setLayoutManager(tryLoadData());
		// The adapter keeps the items reference, so items must be non-null here and is later
		// filled in place.
		adapter = new ModelAdapter<>(getItemHolderClass(), items);
		mRefreshView.setAdapter(adapter);
	}

	protected abstract Class<? extends ModelAdapter.ModelViewHolder<T>> getItemHolderClass();
}

/*
 * Generic list adapter over a caller-owned list that hands row drawing to a BaseItemHolder. On the
 * first use of a row it creates the holder, inflates the layout, binds the holder's fields with
 * ButterKnife, calls onCreated and stores the holder in the row's tag. On reuse it reads the
 * holder back from the tag and only calls bindView.
 */
package com.dalvotor.books.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {
	protected Context context;
	protected int layoutRes;
	protected List<T> items;

	public BaseItemAdapter(Context context, int layoutResId, List<T> items) {
		this.context = context;
		this.layoutRes = layoutResId;
		this.items = items;
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	protected abstract BaseItemHolder<T> createHolder(Context context);

	@Override
	public int getCount() {
		// Unlike getItem, this does not check for null, so items must be set.
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// A position outside 0..size-1 returns null instead of throwing.
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseItemHolder<T> holder = null;
		if (convertView == null) {
			holder = createHolder(context);
			convertView = View.inflate(context, getLayoutRes(), null);
			// Binding has to come before onCreated, because onCreated runs after the views are
			// bound.
			ButterKnife.bind(holder, convertView);
			holder.onCreated();
			convertView.setTag(holder);
		} else {
			holder = (BaseItemHolder<T>) convertView.getTag();
		}
		// A position past the end only prints a stack trace, and bindView then receives the null
		// item from getItem.
		if (position >= getCount()) {
			try {
				throw new Exception("超出范围了");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.bindView(position, context, getItem(position));
		return convertView;
	}
}

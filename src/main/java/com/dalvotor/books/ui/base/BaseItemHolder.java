package com.dalvotor.books.ui.base;

import android.content.Context;

/**
 * Holder for one row. The adapter creates it, binds it with butterknife, and keeps it on the row
 * view's tag.
 */
public abstract class BaseItemHolder<T> {

	/**
	 * 在butterknife绑定视图后调用。
	 */
	public void onCreated() {

	}

	/**
	 * 绘制视图。
	 * 
	 * @param index 项索引。
	 * @param t 项数据。
	 */
	public abstract void bindView(int index, Context context, T t);
}

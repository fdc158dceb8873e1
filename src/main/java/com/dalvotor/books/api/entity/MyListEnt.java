package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.Pager;
import java.util.List;

/**
 * A page of rows of one type with its pager.
 */
public class MyListEnt<T> extends BaseEnt {

	/**
	 * Rows of type T for the page that the pager beside them describes.
	 */
	private List<T> datas;
	private Pager pager;

	public List<T> getDatas() {
		return datas;
	}

	public Pager getPager() {
		return pager;
	}
}

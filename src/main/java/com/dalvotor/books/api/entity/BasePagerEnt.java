package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.Pager;

/**
 * Base of the paged responses: the envelope plus the pager.
 */
public class BasePagerEnt extends BaseEnt {

	/**
	 * Null when the response carries no pager, as a bag list may; check before paging.
	 */
	private Pager pager;

	public Pager getPager() {
		return pager;
	}
}

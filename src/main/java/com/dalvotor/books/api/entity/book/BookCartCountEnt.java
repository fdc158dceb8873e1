package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BaseEnt;

/**
 * Number of books in the bag.
 */
public class BookCartCountEnt extends BaseEnt {

	/**
	 * Books in the bag; stays 0 when the response leaves it out.
	 */
	private int totalCnt;

	public int getTotalCnt() {
		return totalCnt;
	}
}

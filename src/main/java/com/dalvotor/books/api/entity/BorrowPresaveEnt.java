package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.BookCartResult;

/**
 * Borrow pre-save answer: the new borrow id, or what blocks the order in data.
 */
public class BorrowPresaveEnt extends BaseEnt {

	private String borrowId;
	/**
	 * Filled when the order is blocked, describing what in the bag stops it.
	 */
	private BookCartResult data;

	public String getBorrowId() {
		return borrowId;
	}

	public BookCartResult getData() {
		return data;
	}
}

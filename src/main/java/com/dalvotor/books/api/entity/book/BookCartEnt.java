/*
 * Paged response holding one BookCart and a total count, built on BasePagerEnt.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.book.BookCart;

public class BookCartEnt extends BasePagerEnt {

	private BookCart bookCart;
	/**
	 * Starts at zero, so a response that never sets it reports a total of zero.
	 */
	private int totalCnt = 0;
	public BookCart getBookCart() {
		return bookCart;
	}
	public int getTotalCnt() {
		return totalCnt;
	}
	public void setBookCart(BookCart bookCart) {
		this.bookCart = bookCart;
	}
	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

  
	
}

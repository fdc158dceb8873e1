package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.book.BookCart;
import java.util.List;

/**
 * The books in the bag; the pager may be absent.
 */
public class BookCartListEnt extends BasePagerEnt {

	/**
	 * The bag's books; the inherited pager may be null, so check it first.
	 */
	private List<BookCart> bookCarts;

	public List<BookCart> getBookCarts() {
		return bookCarts;
	}
}

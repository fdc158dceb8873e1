/*
 * Pairs a list of Book rows with the pager that BasePagerEnt supplies for paging through the
 * results.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.book.Book;
import java.util.List;

/**
 * A page of books.
 */
public class BookListEnt extends BasePagerEnt {

	private List<Book> books;

	public List<Book> getBooks() {
		return books;
	}
}

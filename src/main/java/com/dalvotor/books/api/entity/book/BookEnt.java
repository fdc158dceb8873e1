/*
 * Wraps a single Book; getBook returns null until the field is filled, since nothing here sets it.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.book.Book;

/**
 * One book with its details.
 */
public class BookEnt extends BaseEnt {

	private Book book;

	public Book getBook() {
		return book;
	}
}

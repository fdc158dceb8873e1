/*
 * Response that maps string keys to lists of BookType, so each key groups its own list of types.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.book.BookType;

import java.util.List;
import java.util.Map;

public class BookTypeEnt extends BaseEnt {

	/**
	 * Null until set, because the field has no initializer.
	 */
	private Map<String, List<BookType>> types;

	public Map<String, List<BookType>> getTypes() {
		return types;
	}

	public void setTypes(Map<String, List<BookType>> types) {
		this.types = types;
	}
}

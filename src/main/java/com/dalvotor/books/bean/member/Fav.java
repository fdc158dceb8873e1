package com.dalvotor.books.bean.member;

import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.talk.Talk;

/**
 * A favourite: a book (type 0 or 1) or a post, by its id.
 */
public class Fav {

	private String id;
	/**
	 * Types 0 and 1 mean a book, so book is read; otherwise talk.
	 */
	private int type;
	private Book book;
	private Talk talk;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public Book getBook() {
		return book;
	}

	public Talk getTalk() {
		return talk;
	}
}

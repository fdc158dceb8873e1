/*
 * Adds a list of BookComment rows to the pager inherited from BasePagerEnt; getComments returns
 * null until the field is filled.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.book.BookComment;
import java.util.List;

/**
 * A page of book comments.
 */
public class BookCommentListEnt extends BasePagerEnt {

	private List<BookComment> comments;

	public List<BookComment> getComments() {
		return comments;
	}
}

/*
 * Paged response wrapping a single BookComment, built on BasePagerEnt rather than on BaseEnt
 * directly.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.book.BookComment;

public class BookCommentEnt extends BasePagerEnt {

	private BookComment comment;

	public BookComment getComment() {
		return comment;
	}

	public void setComment(BookComment comment) {
		this.comment = comment;
	}
}

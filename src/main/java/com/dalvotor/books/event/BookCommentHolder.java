/*
 * Holds one BookComment, which is set once at construction and kept in a private field.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.book.BookComment;

public class BookCommentHolder {
    private BookComment comment;

    public BookCommentHolder(BookComment comment) {
        this.comment = comment;
    }
}

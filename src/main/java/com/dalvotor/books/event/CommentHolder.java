/*
 * Wraps one TalkComment given at construction and hands it back from getComment.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.talk.TalkComment;

public class CommentHolder {
    private TalkComment comment;

    public CommentHolder(TalkComment comment) {
        this.comment = comment;
    }

    public TalkComment getComment() {
        return comment;
    }
}

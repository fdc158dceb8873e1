/*
 * Response entity that wraps one TalkComment on top of BaseEnt; the getter returns the same object
 * the setter stored.
 */
package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.talk.TalkComment;

/**
 * 说说评论
 */
public class TalkCommentEnt extends BaseEnt {

    private TalkComment comment;

    public TalkComment getComment() {
        return comment;
    }

    public void setComment(TalkComment comment) {
        this.comment = comment;
    }
}

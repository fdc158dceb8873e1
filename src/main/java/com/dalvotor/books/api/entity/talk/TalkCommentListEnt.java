package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BaseEnt;

/**
 * A page of comments on a post; only the envelope is read.
 */
public class TalkCommentListEnt extends BaseEnt {
}

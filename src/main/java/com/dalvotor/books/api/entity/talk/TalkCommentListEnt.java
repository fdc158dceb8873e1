package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.talk.TalkComment;
import java.util.List;

/**
 * A page of comments on a post.
 */
public class TalkCommentListEnt extends BasePagerEnt {

	/**
	 * Comments of this page; the pager itself comes from BasePagerEnt.
	 */
	private List<TalkComment> comments;

	public List<TalkComment> getComments() {
		return comments;
	}
}

package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.talk.Talk;

/**
 * Answer to creating or loading a post: the post.
 */
public class TalkEnt extends BaseEnt {

	/**
	 * The created or loaded post; the envelope says whether the call succeeded.
	 */
	private Talk talk;

	public Talk getTalk() {
		return talk;
	}
}

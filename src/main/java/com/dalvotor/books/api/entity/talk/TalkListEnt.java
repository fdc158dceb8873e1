/*
 * Adds a list of Talk rows to the pager inherited from BasePagerEnt; getTalks returns null until
 * filled.
 */
package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.talk.Talk;
import java.util.List;

/**
 * A page of posts.
 */
public class TalkListEnt extends BasePagerEnt {

	private List<Talk> talks;

	public List<Talk> getTalks() {
		return talks;
	}
}

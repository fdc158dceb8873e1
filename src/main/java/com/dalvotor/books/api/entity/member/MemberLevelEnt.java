/*
 * Response carrying a single MemberLevel in a field named level, plus the BaseEnt error fields.
 */
package com.dalvotor.books.api.entity.member;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.member.MemberLevel;

public class MemberLevelEnt extends BaseEnt {

	private MemberLevel level;

	public MemberLevel getLevel() {
		return level;
	}

	public void setLevel(MemberLevel level) {
		this.level = level;
	}
}

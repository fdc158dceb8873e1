/*
 * Response carrying a list of MemberLevel items; the field keeps the singular name level, as in
 * MemberLevelEnt, though it holds a list.
 */
package com.dalvotor.books.api.entity.member;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.member.MemberLevel;

import java.util.List;

public class MemberLevelListEnt extends BaseEnt{

	private List<MemberLevel> level;

	public List<MemberLevel> getLevel() {
		return level;
	}

	public void setLevel(List<MemberLevel> level) {
		this.level = level;
	}
	
	
}

/*
 * Holds a circle's id, name, logo and cntstr as read-only text; isfollow is the only field with a
 * setter, so the follow state can be toggled on the loaded object.
 */
package com.dalvotor.books.bean.talk;

/**
 * A topic circle and whether the user follows it.
 */
public class TalkCategory {

	private String id;
	private String name;
	private String logo;
	private String cntstr;
	private boolean isfollow;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getCntstr() {
		return cntstr;
	}

	public boolean isfollow() {
		return isfollow;
	}

	public void setIsfollow(boolean isfollow) {
		this.isfollow = isfollow;
	}

}

/*
 * Mutable record of one feedback entry: an id, a creation time held as a long, free text, and a
 * handle code that starts at 0 with its own handleInfo text. No method validates or derives
 * values, so each getter returns exactly what its setter stored.
 */
package com.dalvotor.books.bean;

public class Feedback {

	private String id;
	private long created;
	private int handle = 0;
	private String handleInfo;
	private String info;

	public Feedback() {

	}

	public long getCreated() {
		return created;
	}

	public int getHandle() {
		return handle;
	}

	public String getHandleInfo() {
		return handleInfo;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

	public void setHandleInfo(String handleInfo) {
		this.handleInfo = handleInfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}

/*
 * Holds one comment on a talk: its talkId, author fields, text in info and quoteInfo, creation
 * time, praise count, and an optional reference to a parent comment.
 */
package com.dalvotor.books.bean.talk;

public class TalkComment {

	private String id;
	/**
	 * talkId links the comment to a Talk by id only; no Talk object is held.
	 */
	private String talkId;
	private String parentId;
	private String parentNickname;
	private String ownerId;
	private String ownerNickname;
	private String ownerAvatar;
	private String info;
	private String quoteInfo;
	/**
	 * created and praiseCnt both start at 0 and are neither checked nor changed by this class.
	 */
	private long created;
	private int praiseCnt = 0;
	/**
	 * hasParent defaults to false and is set on its own, not derived from parentId, so a comment
	 * can hold a parentId while reporting no parent unless both are set together.
	 */
	private boolean hasParent = false;

	public long getCreated() {
		return created;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public String getOwnerAvatar() {
		return ownerAvatar;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getOwnerNickname() {
		return ownerNickname;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentNickname() {
		return parentNickname;
	}

	public int getPraiseCnt() {
		return praiseCnt;
	}

	public String getQuoteInfo() {
		return quoteInfo;
	}

	public String getTalkId() {
		return talkId;
	}

	public boolean isHasParent() {
		return hasParent;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setHasParent(boolean hasParent) {
		this.hasParent = hasParent;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setOwnerAvatar(String ownerAvatar) {
		this.ownerAvatar = ownerAvatar;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerNickname(String ownerNickname) {
		this.ownerNickname = ownerNickname;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentNickname(String parentNickname) {
		this.parentNickname = parentNickname;
	}

	public void setPraiseCnt(int praiseCnt) {
		this.praiseCnt = praiseCnt;
	}

	public void setQuoteInfo(String quoteInfo) {
		this.quoteInfo = quoteInfo;
	}

	public void setTalkId(String talkId) {
		this.talkId = talkId;
	}

}

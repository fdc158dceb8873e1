/*
 * Holds one posted talk: ids and type, text in name and info, two Media lists, owner details,
 * creation time, counters, flags and a share link. Every accessor reads or writes a single field,
 * so values such as the counts are only as current as the last setter call.
 */
package com.dalvotor.books.bean.talk;

import com.dalvotor.books.bean.Media;

import java.util.List;

public class Talk {

	private String id;
	private String typeId;
	private String typeName;
	private String name;
	private String info;
	/**
	 * medias and pics are separate lists that stay null until set; the setters keep the passed
	 * reference, so later changes to that list show through the getters.
	 */
	private List<Media> medias;
	private List<Media> pics;
	private String ownerId;
	private String ownerNickname;
	private String ownerAvatar;
	/**
	 * created is 0 until set, and its unit is not defined here.
	 */
	private long created;
	/**
	 * The counters start at 0 and are never incremented here; to count a hit or praise, a caller
	 * must read the value, add to it and set it back.
	 */
	private int hitCnt = 0;
	private int praiseCnt = 0;
	private int commentCnt = 0;
	private boolean recommend = false;
	/**
	 * media is a stored flag and is not derived from whether medias or pics contain anything.
	 */
	private boolean media = false;
	private boolean hot = false;
	private String remark;
	private boolean ding = false;
	/**
	 * shareUrl defaults to an empty string, while the other strings default to null.
	 */
	private String shareUrl = "";

	public int getCommentCnt() {
		return commentCnt;
	}

	public long getCreated() {
		return created;
	}

	public int getHitCnt() {
		return hitCnt;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public List<Media> getMedias() {
		return medias;
	}

	public String getName() {
		return name;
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

	public List<Media> getPics() {
		return pics;
	}

	public int getPraiseCnt() {
		return praiseCnt;
	}

	public String getRemark() {
		return remark;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isDing() {
		return ding;
	}

	public boolean isHot() {
		return hot;
	}

	public boolean isMedia() {
		return media;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setCommentCnt(int commentCnt) {
		this.commentCnt = commentCnt;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setDing(boolean ding) {
		this.ding = ding;
	}

	public void setHitCnt(int hitCnt) {
		this.hitCnt = hitCnt;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setMedia(boolean media) {
		this.media = media;
	}

	public void setMedias(List<Media> medias) {
		this.medias = medias;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setPics(List<Media> pics) {
		this.pics = pics;
	}

	public void setPraiseCnt(int praiseCnt) {
		this.praiseCnt = praiseCnt;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}

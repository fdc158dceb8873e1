/*
 * Holds one membership record: owner, level figures, a validity span, an expired flag, and the
 * full MemberLevel in levelData. The flat level fields and levelData have separate setters, and
 * nothing here keeps them in step, so callers must fill both if both are read. The class is
 * Serializable, as are MemberLevel and MemberLevelItem, so the whole record can be written with
 * Java serialization.
 */
package com.dalvotor.books.bean.member;

import java.io.Serializable;

public class MemberInfo implements Serializable {

	private String id;
	private String ownerId;
	private String ownerName;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from a set 0; its time unit is not
	 * defined in this class.
	 */
	private long created = 0;
	private String levelName;
	private String levelLogo;
	/**
	 * These four counters default to 0 and are stored apart from levelData, so replacing levelData
	 * does not update them.
	 */
	private int levelPeriods = 0;
	private int levelBorrowTimes = 0;
	private int levelRetainTimes = 0;
	private int levelBorrowUnit = 0;
	/**
	 * A stored flag only; it is not derived from begin, end or created, so it can disagree with
	 * them.
	 */
	private boolean expired = false;
	private String des;
	private String levelId;
	/**
	 * begin and end are plain strings, with no parsing or ordering check here.
	 */
	private String begin;
	private String end;
	private MemberLevel levelData;

	public String getBegin() {
		return begin;
	}

	public long getCreated() {
		return created;
	}

	public String getDes() {
		return des;
	}

	public String getEnd() {
		return end;
	}

	public String getId() {
		return id;
	}

	public int getLevelBorrowTimes() {
		return levelBorrowTimes;
	}

	public int getLevelBorrowUnit() {
		return levelBorrowUnit;
	}

	public MemberLevel getLevelData() {
		return levelData;
	}

	public String getLevelId() {
		return levelId;
	}

	public String getLevelLogo() {
		return levelLogo;
	}

	public String getLevelName() {
		return levelName;
	}

	public int getLevelPeriods() {
		return levelPeriods;
	}

	public int getLevelRetainTimes() {
		return levelRetainTimes;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevelBorrowTimes(int levelBorrowTimes) {
		this.levelBorrowTimes = levelBorrowTimes;
	}

	public void setLevelBorrowUnit(int levelBorrowUnit) {
		this.levelBorrowUnit = levelBorrowUnit;
	}

	public void setLevelData(MemberLevel levelData) {
		this.levelData = levelData;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public void setLevelLogo(String levelLogo) {
		this.levelLogo = levelLogo;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setLevelPeriods(int levelPeriods) {
		this.levelPeriods = levelPeriods;
	}

	public void setLevelRetainTimes(int levelRetainTimes) {
		this.levelRetainTimes = levelRetainTimes;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

}

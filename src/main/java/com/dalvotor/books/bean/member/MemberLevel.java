/*
 * Describes one membership level: name and logos, current and original price, borrowing limits, a
 * period count, two flags, and a MemberLevelItem with further prices. Every method only reads or
 * writes one field and nothing is computed from them, so any total or discount must be worked out
 * by the caller.
 */
package com.dalvotor.books.bean.member;

import java.io.Serializable;

public class MemberLevel implements Serializable {

	private String id;
	private String name;
	/**
	 * logo starts null while logoLeft and logoRight start as empty strings, so a test for absence
	 * must handle both null and "".
	 */
	private String logo;
	private String logoLeft = "";
	private String logoRight = "";
	/**
	 * price and orgPrice are doubles defaulting to 0; no rounding or comparison between them
	 * happens here.
	 */
	private double price = 0;
	private double orgPrice = 0;
	/**
	 * The three borrow limits default to 0, and nothing here enforces borrowUnit being at most
	 * borrowUnitMax.
	 */
	private int borrowTimes = 0;
	private int borrowUnit = 0;
	private int borrowUnitMax = 0;
	/**
	 * periods defaults to 12 when never set, unlike the other numbers, which default to 0.
	 */
	private int periods = 12;
	/**
	 * yajin starts true and unlimited starts false; both are only stored and returned.
	 */
	private boolean yajin = true;
	private boolean unlimited = false;
	private String info;
	private String des;
	private String promotion;
	private MemberLevelItem item;

	public int getBorrowTimes() {
		return borrowTimes;
	}

	public int getBorrowUnit() {
		return borrowUnit;
	}

	public int getBorrowUnitMax() {
		return borrowUnitMax;
	}

	public String getDes() {
		return des;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public MemberLevelItem getItem() {
		return item;
	}

	public String getLogo() {
		return logo;
	}

	public String getLogoLeft() {
		return logoLeft;
	}

	public String getLogoRight() {
		return logoRight;
	}

	public String getName() {
		return name;
	}

	public double getOrgPrice() {
		return orgPrice;
	}

	public int getPeriods() {
		return periods;
	}

	public double getPrice() {
		return price;
	}

	public String getPromotion() {
		return promotion;
	}

	public boolean isUnlimited() {
		return unlimited;
	}

	public boolean isYajin() {
		return yajin;
	}

	public void setBorrowTimes(int borrowTimes) {
		this.borrowTimes = borrowTimes;
	}

	public void setBorrowUnit(int borrowUnit) {
		this.borrowUnit = borrowUnit;
	}

	public void setBorrowUnitMax(int borrowUnitMax) {
		this.borrowUnitMax = borrowUnitMax;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setItem(MemberLevelItem item) {
		this.item = item;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogoLeft(String logoLeft) {
		this.logoLeft = logoLeft;
	}

	public void setLogoRight(String logoRight) {
		this.logoRight = logoRight;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgPrice(double orgPrice) {
		this.orgPrice = orgPrice;
	}

	public void setPeriods(int periods) {
		this.periods = periods;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public void setUnlimited(boolean unlimited) {
		this.unlimited = unlimited;
	}

	public void setYajin(boolean yajin) {
		this.yajin = yajin;
	}

}

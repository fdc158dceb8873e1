/*
 * Holds six double prices in pairs, each current value beside an _orig value, for jieyue, peisong
 * and yajin. All start at 0d, and the class neither sums nor compares them.
 */
package com.dalvotor.books.bean.member;

import java.io.Serializable;

public class MemberLevelItem implements Serializable {

	/**
	 * A 0d value cannot be told apart from one never set, and the setters accept any double,
	 * including negatives and NaN.
	 */
	private double jieyue_price = 0d;
	private double peisong_price = 0d;
	/**
	 * Each _orig field is separate from its current value, so setting one leaves the other
	 * unchanged.
	 */
	private double yajin_price_orig = 0d;
	private double yajin_price = 0d;
	private double jieyue_price_orig = 0d;
	private double peisong_price_orig = 0d;

	public double getJieyue_price() {
		return jieyue_price;
	}

	public double getJieyue_price_orig() {
		return jieyue_price_orig;
	}

	public double getPeisong_price() {
		return peisong_price;
	}

	public double getPeisong_price_orig() {
		return peisong_price_orig;
	}

	public double getYajin_price() {
		return yajin_price;
	}

	public double getYajin_price_orig() {
		return yajin_price_orig;
	}

	public void setJieyue_price(double jieyue_price) {
		this.jieyue_price = jieyue_price;
	}

	public void setJieyue_price_orig(double jieyue_price_orig) {
		this.jieyue_price_orig = jieyue_price_orig;
	}

	public void setPeisong_price(double peisong_price) {
		this.peisong_price = peisong_price;
	}

	public void setPeisong_price_orig(double peisong_price_orig) {
		this.peisong_price_orig = peisong_price_orig;
	}

	public void setYajin_price(double yajin_price) {
		this.yajin_price = yajin_price;
	}

	public void setYajin_price_orig(double yajin_price_orig) {
		this.yajin_price_orig = yajin_price_orig;
	}
}

/*
 * Server-supplied text settings, mostly URLs and descriptions, parsed from JSON by from and
 * written back to JSON by toString. Both directions use the Gson instance from
 * ApiClient.getGson(), and since no field is annotated, the JSON keys depend on that instance's
 * field naming. Every value is a plain string, including yajin_fee, and only getSpread_title
 * supplies a fallback when its value is missing.
 */
package com.dalvotor.books.bean;

import android.text.TextUtils;

import com.dalvotor.books.api.ApiClient;

public class SysSetting {
	private String register_url;
	private String borrow_url;
	private String buy_book_des;
	private String coupon_des;
	private String peisong_des;
	private String spread_title;
	private String spread_url;
	private String yajin_des;
	private String yajin_fee;
	private String about_url;
	private String share_des;
	private String talkdetail_url;

	public SysSetting() {
	}

	/**
	 * Gson returns null for a null or empty JSON string and throws JsonSyntaxException for
	 * malformed input; keys absent from the JSON leave their fields null.
	 */
	static public SysSetting from(String json) {
		return ApiClient.getGson().fromJson(json, SysSetting.class);
	}

	public String getAbout_url() {
		return about_url;
	}

	public String getBorrow_url() {
		return borrow_url;
	}

	public String getBuy_book_des() {
		return buy_book_des;
	}

	public String getCoupon_des() {
		return coupon_des;
	}

	public String getPeisong_des() {
		return peisong_des;
	}

	public String getRegister_url() {
		return register_url;
	}

	public String getShare_des() {
		return share_des;
	}

	public String getSpread_title() {
		// TextUtils.isEmpty treats both null and "" as missing, so a payload without spread_title
		// still yields the fixed Chinese default title below.
		if (TextUtils.isEmpty(spread_title)) {
			return "书香园--少儿导读平台";
		} else {
			return spread_title;
		}

	}

	public String getSpread_url() {
		return spread_url;
	}

	public String getTalkdetail_url() {
		return talkdetail_url;
	}

	public String getYajin_des() {
		return yajin_des;
	}

	public String getYajin_fee() {
		return yajin_fee;
	}

	public void setAbout_url(String about_url) {
		this.about_url = about_url;
	}

	public void setBorrow_url(String borrow_url) {
		this.borrow_url = borrow_url;
	}

	public void setBuy_book_des(String buy_book_des) {
		this.buy_book_des = buy_book_des;
	}

	public void setCoupon_des(String coupon_des) {
		this.coupon_des = coupon_des;
	}

	public void setPeisong_des(String peisong_des) {
		this.peisong_des = peisong_des;
	}

	public void setRegister_url(String register_url) {
		this.register_url = register_url;
	}

	public void setShare_des(String share_des) {
		this.share_des = share_des;
	}

	public void setSpread_title(String spread_title) {
		this.spread_title = spread_title;
	}

	public void setSpread_url(String spread_url) {
		this.spread_url = spread_url;
	}

	public void setTalkdetail_url(String talkdetail_url) {
		this.talkdetail_url = talkdetail_url;
	}

	public void setYajin_des(String yajin_des) {
		this.yajin_des = yajin_des;
	}

	public void setYajin_fee(String yajin_fee) {
		this.yajin_fee = yajin_fee;
	}

	@Override
	public String toString() {
		// Serializes the current field values as JSON instead of the default identity string, so
		// logging a setting shows its full content.
		return ApiClient.getGson().toJson(this);
	}

}

/*
 * Seven strings with getters and no setters; nothing in this class assigns them, so each getter
 * returns null unless the fields are filled from outside, for example by a JSON reader.
 */
package com.dalvotor.books.bean;

/**
 * The parameters of a WeChat payment request.
 */
public class PayParams {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String wxpackage;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getWxpackage() {
		return wxpackage;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}

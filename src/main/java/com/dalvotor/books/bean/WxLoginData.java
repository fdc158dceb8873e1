/*
 * Login result holding a Member account, a token string, a WxAccount and an isbind flag that stays
 * false unless setIsbind runs; nothing here links or checks these values against each other.
 */
package com.dalvotor.books.bean;

public class WxLoginData {

	private Member account;
	private String token;

	private boolean isbind = false;

	private WxAccount wxaccount;

	public WxLoginData() {

	}

	public Member getAccount() {
		return account;
	}

	public String getToken() {
		return token;
	}

	public WxAccount getWxaccount() {
		return wxaccount;
	}

	public boolean isbind() {
		return isbind;
	}

	public void setAccount(Member account) {
		this.account = account;
	}

	public void setIsbind(boolean isbind) {
		this.isbind = isbind;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWxaccount(WxAccount wxaccount) {
		this.wxaccount = wxaccount;
	}

}

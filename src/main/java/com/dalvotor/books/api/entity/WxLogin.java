/*
 * Login result holding a member account, a token, an isbind flag and a WxAccount. Unlike the other
 * entities here it does not extend BaseEnt, so it has no error fields, and it implements
 * Serializable instead.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.WxAccount;

import java.io.Serializable;

public class WxLogin implements Serializable {

	/**
	 * Shared by both accessor pairs: getMember and setMember use this same field as getAccount and
	 * setAccount.
	 */
	private Member account;
	private String token;
	private boolean isbind;
	private WxAccount wxaccount;

	public Member getAccount() {
		return account;
	}

	public Member getMember() {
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

	public void setMember(Member account) {
		this.account = account;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWxaccount(WxAccount wxaccount) {
		this.wxaccount = wxaccount;
	}

}

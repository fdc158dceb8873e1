/*
 * Login response carrying the member account, a token string and a new-account flag, plus the
 * inherited BaseEnt error fields.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.Member;

public class LoginEnt extends BaseEnt {

	private Member account;
	private String token;

	private boolean isNewAccount = false;

	public Member getAccount() {
		return account;
	}

	/**
	 * getMember and setMember read and write the same account field as getAccount and setAccount,
	 * so a change through either pair is seen by the other.
	 */
	public Member getMember() {
		return account;
	}

	public String getToken() {
		return token;
	}

	public boolean isNewAccount() {
		return isNewAccount;
	}

	public void setAccount(Member account) {
		this.account = account;
	}

	public void setMember(Member account) {
		this.account = account;
	}

	public void setNewAccount(boolean isNewAccount) {
		this.isNewAccount = isNewAccount;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

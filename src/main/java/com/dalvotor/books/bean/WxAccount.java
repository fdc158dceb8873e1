package com.dalvotor.books.bean;

import java.io.Serializable;

/**
 * The WeChat account of a WeChat login.
 */
public class WxAccount implements Serializable {

	/**
	 * The only field read from the WeChat account.
	 */
	private String openid;

	public String getOpenid() {
		return openid;
	}
}

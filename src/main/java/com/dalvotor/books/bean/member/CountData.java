/*
 * Holds two int counters, order_cnt and forcebuy_cnt, each 0 until set; nothing here rejects
 * negative values.
 */
package com.dalvotor.books.bean.member;

public class CountData {

	private int order_cnt = 0;
	private int forcebuy_cnt = 0;

	public int getForcebuy_cnt() {
		return forcebuy_cnt;
	}

	public int getOrder_cnt() {
		return order_cnt;
	}

	public void setForcebuy_cnt(int forcebuy_cnt) {
		this.forcebuy_cnt = forcebuy_cnt;
	}

	public void setOrder_cnt(int order_cnt) {
		this.order_cnt = order_cnt;
	}
}

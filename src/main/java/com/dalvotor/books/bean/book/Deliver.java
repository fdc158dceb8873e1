package com.dalvotor.books.bean.book;

/**
 * A delivery step of a borrow order.
 */
public class Deliver {

	/**
	 * Text of this delivery step, as received.
	 */
	private String remark;

	public String getRemark() {
		return remark;
	}
}

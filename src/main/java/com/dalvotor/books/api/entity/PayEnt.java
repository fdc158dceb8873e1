/*
 * Payment response holding an order id, a PayParams object and a separate paramsurl string,
 * together with the inherited error fields.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.PayParams;

public class PayEnt extends BaseEnt{

	private String orderId;
	private PayParams params;
	/**
	 * Stored apart from params; neither value is derived from the other in this class.
	 */
	private String paramsurl;

	public String getOrderId() {
		return orderId;
	}

	public PayParams getParams() {
		return params;
	}

	public String getParamsurl() {
		return paramsurl;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setParams(PayParams params) {
		this.params = params;
	}

	public void setParamsurl(String paramsurl) {
		this.paramsurl = paramsurl;
	}
}

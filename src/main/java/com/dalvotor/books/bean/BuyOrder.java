/*
 * Order record with an id, an integer fee starting at 0 and a needPay flag starting true; getPrice
 * derives a display string from the fee.
 */
package com.dalvotor.books.bean;

public class BuyOrder {

	private String orderId;
	private int payFee = 0;

	private boolean needPay = true;

	public BuyOrder() {

	}

	public String getOrderId() {
		return orderId;
	}

	public int getPayFee() {
		return payFee;
	}

	/**
	 * Divides the integer fee by 100.0 and prints two decimals, so a payFee of 1234 gives "12.34"
	 * and 5 gives "0.05".
	 */
	public String getPrice() {
		return String.format("%1$1.2f", payFee / 100.0);
	}

	public boolean isNeedPay() {
		return needPay;
	}

	public void setNeedPay(boolean needPay) {
		this.needPay = needPay;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayFee(int payFee) {
		this.payFee = payFee;
	}

}

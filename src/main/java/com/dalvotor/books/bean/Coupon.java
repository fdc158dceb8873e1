package com.dalvotor.books.bean;

/**
 * A membership card checked by its code, with its value.
 */
public class Coupon {

	private String code;
	/**
	 * Value of the card, kept as a double beside its code.
	 */
	private double price;

	public String getCode() {
		return code;
	}

	public double getPrice() {
		return price;
	}
}

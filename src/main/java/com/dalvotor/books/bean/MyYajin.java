/*
 * Serializable holder of two double amounts and an is_pay flag that starts false; getYajin derives
 * the outstanding difference between the two amounts.
 */
package com.dalvotor.books.bean;

import java.io.Serializable;

public class MyYajin implements Serializable {

	private double yajin_payed;
	private double yajin_sys;
	private boolean is_pay = false;

	public MyYajin() {

	}

	/**
	 * Returns yajin_sys minus yajin_payed only when positive, else 0, so sys 200 and payed 50 give
	 * 150, while payed 250 gives 0 rather than a negative value.
	 */
	public double getYajin() {
		if (yajin_sys > yajin_payed) {
			return yajin_sys - yajin_payed;
		} else {
			return 0;
		}
	}

	public double getYajin_payed() {
		return yajin_payed;
	}

	public double getYajin_sys() {
		return yajin_sys;
	}

	public boolean isIs_pay() {
		return is_pay;
	}

	public void setIs_pay(boolean is_pay) {
		this.is_pay = is_pay;
	}

	public void setYajin_payed(double yajin_payed) {
		this.yajin_payed = yajin_payed;
	}

	public void setYajin_sys(double yajin_sys) {
		this.yajin_sys = yajin_sys;
	}

}

/*
 * Paging counters that all start at 0; getCurrentPage and getPage read the same page field, and
 * getTotalPages and getTotalpages both read totalpages, so either spelling sees the same value.
 */
package com.dalvotor.books.bean;

public class Pager {

	private int totoleles = 0;
	private int page = 0;
	private int totalpages = 0;

	public Pager() {

	}

	public int getCurrentPage() {
		return page;
	}

	public int getPage() {
		return page;
	}

	public int getTotalPages() {
		return totalpages;
	}

	public int getTotalpages() {
		return totalpages;
	}

	public int getTotoleles() {
		return totoleles;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}

	public void setTotoleles(int totoleles) {
		this.totoleles = totoleles;
	}

}

/*
 * Plain mutable holder of three string results, all null until their setters run; no method here
 * checks, combines or derives anything from them.
 */
package com.dalvotor.books.bean;

public class BookCartResult {

	private String loseBookId;
	private String loseBookIds;
	private String pendOrderId;
	
	public BookCartResult() {
		
	}

	public String getLoseBookId() {
		return loseBookId;
	}

	public String getLoseBookIds() {
		return loseBookIds;
	}

	public String getPendOrderId() {
		return pendOrderId;
	}

	public void setLoseBookId(String loseBookId) {
		this.loseBookId = loseBookId;
	}

	public void setLoseBookIds(String loseBookIds) {
		this.loseBookIds = loseBookIds;
	}

	public void setPendOrderId(String pendOrderId) {
		this.pendOrderId = pendOrderId;
	}
	
	
	
	

}

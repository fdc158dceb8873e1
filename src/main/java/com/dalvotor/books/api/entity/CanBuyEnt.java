/*
 * Response entity with a single purchase-permission flag that starts as true until it is set.
 */
package com.dalvotor.books.api.entity;

public class CanBuyEnt extends BaseEnt{

	private boolean canbuy = true;

	public boolean isCanbuy() {
		return canbuy;
	}

	public void setCanbuy(boolean canbuy) {
		this.canbuy = canbuy;
	}
	
	
}

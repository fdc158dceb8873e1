/*
 * Paged response with a list of Fav items and a separate total count that defaults to zero and is
 * not derived from the list size.
 */
package com.dalvotor.books.api.entity.member;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.member.Fav;

import java.util.List;

public class FavListEnt extends BasePagerEnt {

	private List<Fav> favs;
	private int totalCnt = 0;

	public List<Fav> getFavs() {
		return favs;
	}

	public int getTotalCnt() {
		return totalCnt;
	}

	public void setFavs(List<Fav> favs) {
		this.favs = favs;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

}

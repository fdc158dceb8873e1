/*
 * Response carrying one Fav object together with the inherited BaseEnt error fields.
 */
package com.dalvotor.books.api.entity.member;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.member.Fav;

public class FavEnt extends BaseEnt {

	private Fav fav;

	public Fav getFav() {
		return fav;
	}

	public void setFav(Fav fav) {
		this.fav = fav;
	}
}

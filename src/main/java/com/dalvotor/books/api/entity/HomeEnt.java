/*
 * Holds four separate lists of Ad items, one each for ads, banners, icons and notices, on top of
 * the BaseEnt error fields.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.Ad;

import java.util.List;

public class HomeEnt extends BaseEnt {

	/**
	 * No list has an initializer, so each one stays null until its setter runs, and a caller
	 * reading a list that was never set gets null rather than an empty list.
	 */
	private List<Ad> index_ads;
	private List<Ad> index_banners;
	private List<Ad> index_icons;
	private List<Ad> index_notices;

	public List<Ad> getIndex_ads() {
		return index_ads;
	}

	public List<Ad> getIndex_banners() {
		return index_banners;
	}

	public List<Ad> getIndex_icons() {
		return index_icons;
	}

	public List<Ad> getIndex_notices() {
		return index_notices;
	}

	public void setIndex_ads(List<Ad> index_ads) {
		this.index_ads = index_ads;
	}

	public void setIndex_banners(List<Ad> index_banners) {
		this.index_banners = index_banners;
	}

	public void setIndex_icons(List<Ad> index_icons) {
		this.index_icons = index_icons;
	}

	public void setIndex_notices(List<Ad> index_notices) {
		this.index_notices = index_notices;
	}
}

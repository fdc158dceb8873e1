package com.dalvotor.books.ui.adapter;

import com.dalvotor.books.bean.Ad;

import java.util.List;

/**
 * The home icon grid: the same tiles as the ad grid (HomeAdAdapter), over the home data's icons.
 */
public class HomeIconAdapter extends HomeAdAdapter {

	/**
	 * Icons are bound exactly as HomeAdAdapter binds its ads.
	 */
	public HomeIconAdapter(List<Ad> icons) {
		super(icons);
	}
}

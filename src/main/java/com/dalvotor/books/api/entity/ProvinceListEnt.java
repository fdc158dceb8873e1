/*
 * List response of Province items that converts to and from JSON through the shared Gson instance
 * from ApiClient.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.bean.address.Province;

public class ProvinceListEnt extends MyListEnt<Province> {

	/**
	 * Gson maps JSON keys onto field names, including fields inherited from MyListEnt, and the
	 * result is returned without further checks.
	 */
	public static ProvinceListEnt from(String json) {
		ProvinceListEnt ent = ApiClient.getGson().fromJson(json,
				ProvinceListEnt.class);
		return ent;
	}

	@Override
	public String toString() {
		return ApiClient.getGson().toJson(this);
	}

}

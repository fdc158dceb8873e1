/*
 * Stores one name; toString returns it unchanged, so a null name makes toString return null.
 */
package com.dalvotor.books.bean.address;

/**
 * A district of a city.
 */
public class Area {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}

/*
 * Holds a name and the list of City entries, both read-only apart from setName; toString returns
 * the bare name, which may be null.
 */
package com.dalvotor.books.bean.address;

import java.util.List;

/**
 * A province with its cities.
 */
public class Province {

	private String name;
	private List<City> city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCity() {
		return city;
	}

	@Override
	public String toString() {
		return name;
	}
}

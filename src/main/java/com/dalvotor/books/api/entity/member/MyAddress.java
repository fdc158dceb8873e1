/*
 * Holds one address split into parts, from province down to details, plus the def flag; every
 * field except def has only a getter.
 */
package com.dalvotor.books.api.entity.member;

import java.io.Serializable;

/**
 * A delivery address; Serializable so the edit screen gets it in a Bundle.
 */
public class MyAddress implements Serializable {

	private String id;
	private String name;
	private String phone;
	private String province;
	private String city;
	private String area;
	private String address;
	private String details;
	/**
	 * def is the only field with a setter, so it can be flipped on an existing object while the
	 * other parts stay as loaded.
	 */
	private boolean def;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getDetails() {
		return details;
	}

	public boolean isDef() {
		return def;
	}

	public void setDef(boolean def) {
		this.def = def;
	}
}

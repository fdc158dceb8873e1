/*
 * A plain mutable record of four strings, name, link, info and logo, each with a getter and
 * setter; values are stored exactly as given, null included, and none are checked or derived.
 */
package com.dalvotor.books.bean;

/**
 * A home banner, icon or notice entry.
 */
public class Ad {

	private String name;
	private String link;
	private String info;
	private String logo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}

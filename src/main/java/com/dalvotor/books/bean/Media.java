package com.dalvotor.books.bean;

/**
 * A picture or video of a post, with its thumbnail.
 */
public class Media {

	private String path;
	private String thumb;

	public String getPath() {
		return path;
	}

	public String getThumb() {
		return thumb;
	}
}

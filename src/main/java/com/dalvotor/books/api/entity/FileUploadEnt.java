package com.dalvotor.books.api.entity;

/**
 * Where an uploaded file landed, and its thumbnail for a video.
 */
public class FileUploadEnt extends BaseEnt {

	private String path;
	/**
	 * Thumbnail given for a video upload; for other files read path alone.
	 */
	private String thumb;

	public String getPath() {
		return path;
	}

	public String getThumb() {
		return thumb;
	}
}

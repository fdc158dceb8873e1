/*
 * Maps a file's extension to a MIME type string through a fixed lookup table filled once in the
 * static initializer. getFileExtension produces the key (the text from the last dot, dot included,
 * lowercased) and getMimeType looks it up, so table keys must be stored with a leading dot and in
 * lowercase to match. Extensions absent from the table give null, while files with no usable
 * extension map to the wildcard entry.
 */
package com.dalvotor.books.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Utilities for determining Mime types.
 */
public final class MimeTypes {

	/**
	 * Static and shared by all callers; it is written only during class initialization, after
	 * which lookups just read it.
	 */
	private static final Map<String, String> mimeTypes = new HashMap<>();

	public static String getFileExtension(final File file) {
		String path = file.getName();
		String extension = "";
		// The last dot wins, so "a.tar.gz" yields ".gz"; requiring i > 0 means a leading dot, as
		// in ".nomedia", counts as no extension and leaves "".
		int i = path.lastIndexOf(".");
		if (i > 0) {
			extension = path.substring(i);
		}
		// Lowercasing lets "PHOTO.JPG" match the ".jpg" key.
		return extension.toLowerCase();
	}

	public static String getMimeType(final File file) {
		// Returns null for an unlisted extension such as ".webp", so callers must handle a missing
		// type.
		return mimeTypes.get(getFileExtension(file));
	}

	static {
		mimeTypes.put(".3gp", "video/3gpp");
		mimeTypes.put(".apk", "application/vnd.android.package-archive");
		mimeTypes.put(".asf", "video/x-ms-asf");
		mimeTypes.put(".avi", "video/x-msvideo");
		mimeTypes.put(".bin", "application/octet-stream");
		mimeTypes.put(".bmp", "image/bmp");
		mimeTypes.put(".c", "text/plain");
		mimeTypes.put(".class", "application/octet-stream");
		mimeTypes.put(".conf", "text/plain");
		mimeTypes.put(".cpp", "text/plain");
		mimeTypes.put(".doc", "application/msword");
		mimeTypes.put(".exe", "application/octet-stream");
		mimeTypes.put(".gif", "image/gif");
		mimeTypes.put(".gtar", "application/x-gtar");
		mimeTypes.put(".gz", "application/x-gzip");
		mimeTypes.put(".h", "text/plain");
		mimeTypes.put(".htm", "text/html");
		mimeTypes.put(".html", "text/html");
		mimeTypes.put(".jar", "application/java-archive");
		mimeTypes.put(".java", "text/plain");
		mimeTypes.put(".jpeg", "image/jpeg");
		mimeTypes.put(".jpg", "image/jpeg");
		mimeTypes.put(".js", "application/x-javascript");
		mimeTypes.put(".log", "text/plain");
		mimeTypes.put(".m3u", "audio/x-mpegurl");
		mimeTypes.put(".m4a", "audio/mp4a-latm");
		mimeTypes.put(".m4b", "audio/mp4a-latm");
		mimeTypes.put(".m4p", "audio/mp4a-latm");
		mimeTypes.put(".m4u", "video/vnd.mpegurl");
		mimeTypes.put(".m4v", "video/x-m4v");
		mimeTypes.put(".mov", "video/quicktime");
		mimeTypes.put(".mp2", "audio/x-mpeg");
		mimeTypes.put(".mp3", "audio/x-mpeg");
		mimeTypes.put(".mp4", "video/mp4");
		mimeTypes.put(".mpc", "application/vnd.mpohun.certificate");
		mimeTypes.put(".mpe", "video/mpeg");
		mimeTypes.put(".mpeg", "video/mpeg");
		mimeTypes.put(".mpg", "video/mpeg");
		mimeTypes.put(".mpg4", "video/mp4");
		mimeTypes.put(".mpga", "audio/mpeg");
		mimeTypes.put(".msg", "application/vnd.ms-outlook");
		mimeTypes.put(".ogg", "audio/ogg");
		mimeTypes.put(".pdf", "application/pdf");
		mimeTypes.put(".png", "image/png");
		mimeTypes.put(".pps", "application/vnd.ms-powerpoint");
		mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
		mimeTypes.put(".prop", "text/plain");
		mimeTypes.put(".rar", "application/x-rar-compressed");
		mimeTypes.put(".rc", "text/plain");
		mimeTypes.put(".rmvb", "audio/x-pn-realaudio");
		mimeTypes.put(".rtf", "application/rtf");
		mimeTypes.put(".sh", "text/plain");
		mimeTypes.put(".tar", "application/x-tar");
		mimeTypes.put(".tgz", "application/x-compressed");
		mimeTypes.put(".txt", "text/plain");
		mimeTypes.put(".wav", "audio/x-wav");
		mimeTypes.put(".wma", "audio/x-ms-wma");
		mimeTypes.put(".wmv", "audio/x-ms-wmv");
		mimeTypes.put(".wps", "application/vnd.ms-works");
		mimeTypes.put(".xml", "text/xml");
		mimeTypes.put(".xml", "text/plain");
		mimeTypes.put(".z", "application/x-compress");
		mimeTypes.put(".zip", "application/zip");
		// The empty key catches names with no dot or only a leading dot, giving the wildcard type
		// instead of null.
		mimeTypes.put("", "*/*");
	}
}

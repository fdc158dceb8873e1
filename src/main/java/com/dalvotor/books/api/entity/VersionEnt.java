/*
 * Holds one Version object, read through getVersion; nothing in this class assigns it.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.Version;

/**
 * The latest app version.
 */
public class VersionEnt extends BaseEnt {

	private Version version;

	public Version getVersion() {
		return version;
	}
}

package com.dalvotor.books.api.entity;

/**
 * A response carrying one object under data.
 */
public class MySingleEnt<T> extends BaseEnt {

	/**
	 * The object under data, read into whatever type T the caller names.
	 */
	private T data;

	public T getData() {
		return data;
	}
}

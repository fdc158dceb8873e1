/*
 * Base response holder with an integer error code, a message and a free-form error data map, which
 * the other entities inherit by extending it.
 */
package com.dalvotor.books.api.entity;

import java.util.Map;

public class BaseEnt {

	private int error = 0;
	private String errorMessage;
	private Map<String, Object> errorData;

	public int getError() {
		return error;
	}

	public Map<String, Object> getErrorData() {
		return errorData;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Only a positive code counts as an error, so zero (the default) and negative values both
	 * report false.
	 */
	public boolean isError() {
		return this.error > 0;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setErrorData(Map<String, Object> errorData) {
		this.errorData = errorData;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

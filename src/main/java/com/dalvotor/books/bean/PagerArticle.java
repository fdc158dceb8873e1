/*
 * One page of Article results as Gson reads it from JSON, with the item count, page count and
 * current page carried alongside the list.
 */
package com.dalvotor.books.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagerArticle {

	/**
	 * Not annotated, so its JSON key comes from the field name under the Gson instance's naming
	 * policy; an absent key leaves it null.
	 */
	private List<Article> result;

	/**
	 * Each annotation maps a snake_case JSON key to the camelCase field declared below it.
	 */
	@SerializedName("total_items")
	private int totalItems;
	@SerializedName("total_pages")
	private int totalPages;
	@SerializedName("current_page")
	private int currentPage;

	public int getCurrentPage() {
		return currentPage;
	}

	public List<Article> getResult() {
		return result;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setResult(List<Article> result) {
		this.result = result;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

}

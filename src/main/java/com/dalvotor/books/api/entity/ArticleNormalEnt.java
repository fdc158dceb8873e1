/*
 * Carries one PagerArticle pager alongside the error fields it inherits from BaseEnt.
 */
package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.PagerArticle;

public class ArticleNormalEnt extends BaseEnt {

	private PagerArticle pager;

	public PagerArticle getPager() {
		return pager;
	}

	public void setPager(PagerArticle pager) {
		this.pager = pager;
	}
}

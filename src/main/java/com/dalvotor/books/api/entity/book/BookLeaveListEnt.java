/*
 * Paged response with two BookLeave lists, data and optDatas, which this class keeps independent;
 * neither list is filled from or merged with the other here.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.BasePagerEnt;
import com.dalvotor.books.bean.book.BookLeave;

import java.util.List;

public class BookLeaveListEnt extends BasePagerEnt {

	private List<BookLeave> data;
	private List<BookLeave> optDatas;

	public List<BookLeave> getData() {
		return data;
	}

	public List<BookLeave> getOptDatas() {
		return optDatas;
	}

	public void setData(List<BookLeave> data) {
		this.data = data;
	}

	public void setOptDatas(List<BookLeave> optDatas) {
		this.optDatas = optDatas;
	}
}

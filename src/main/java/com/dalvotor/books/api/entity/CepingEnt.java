package com.dalvotor.books.api.entity;

import com.dalvotor.books.bean.ceping.CepingData;
import java.util.List;

/**
 * The reading test: the child's name and birthday and the question groups.
 */
public class CepingEnt extends BaseEnt {

	private List<CepingData> datas;
	private String name;
	/**
	 * Kept as the text the server sends; nothing here parses it as a date.
	 */
	private String birthday;

	public List<CepingData> getDatas() {
		return datas;
	}

	public String getName() {
		return name;
	}

	public String getBirthday() {
		return birthday;
	}
}

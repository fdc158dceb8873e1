/*
 * Groups a list of Question objects under one typeid and typename; each Question also carries its
 * own typeId and typeName, and nothing here keeps the two in step.
 */
package com.dalvotor.books.bean.ceping;

import java.util.List;

public class CepingData {

	private String typeid;
	
	private String typename;
	
	private List<Question> questions;

	public List<Question> getQuestions() {
		return questions;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}

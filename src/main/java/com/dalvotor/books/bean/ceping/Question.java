/*
 * Holds one question with its option list, answer strings and flags, and picks which QuestionItem
 * entries apply to a class: getItems(showClass) filters through QuestionItem.isShow except for ids
 * "1" and "2", and getItemById looks up one item by id.
 */
package com.dalvotor.books.bean.ceping;

import java.util.ArrayList;
import java.util.List;

public class Question {

	/**
	 * 问题id
	 */
	private String id = "";
	/**
	 * 问题选项列表
	 */
	private List<QuestionItem> items;
	/**
	 * 是否有其它选项
	 */
	private boolean hasOther = false;
	/**
	 * 是否单选
	 */
	private boolean singleCheck = false;
	/**
	 * 问题描述
	 */
	private String name = "";
	/**
	 * 问题分类
	 */
	private String typeId = "";
	private String typeName = "";
	/**
	 * 问题答案
	 */
	private String answer = "";
	/**
	 * 问题其它选项答案
	 */
	private String otherAnswer = "";

	public String getAnswer() {
		return answer;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the first item with an equal id, so later duplicates are never found, and returns
	 * null when none matches; a null items list, or a null id with a non-empty list, throws
	 * NullPointerException.
	 */
	public QuestionItem getItemById(String id) {
		for (QuestionItem questionItem : items) {
			if (id.equals(questionItem.getId()))
				return questionItem;
		}
		return null;
	}

	public List<QuestionItem> getItems() {
		return items;
	}

	/**
	 * 取得符合showClass的问题选项（问题1、2返回全部选项）
	 */
	public List<QuestionItem> getItems(String showClass) {
		List<QuestionItem> questionItems = new ArrayList<QuestionItem>();
		if (items != null) {
			// Ids "1" and "2" get the question's own list, not a copy, so changes to the result
			// change this question.
			if ("1".equals(id) || "2".equals(id)) {
				questionItems = items;
			} else {
				// Example: showClass "3" keeps an item with showclass "1,3" and drops one with
				// "2"; a null items list gives an empty list.
				for (QuestionItem questionItem : items) {
					if (questionItem.isShow(showClass)) {
						questionItems.add(questionItem);
					}
				}
			}
		}
		return questionItems;
	}

	public String getName() {
		return name;
	}

	public String getOtherAnswer() {
		return otherAnswer;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isHasOther() {
		return hasOther;
	}

	public boolean isSingleCheck() {
		return singleCheck;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setHasOther(boolean hasOther) {
		this.hasOther = hasOther;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(List<QuestionItem> items) {
		this.items = items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOtherAnswer(String otherAnswer) {
		this.otherAnswer = otherAnswer;
	}

	public void setSingleCheck(boolean singleCheck) {
		this.singleCheck = singleCheck;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}

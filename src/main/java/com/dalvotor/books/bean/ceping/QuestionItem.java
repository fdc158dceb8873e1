/*
 * Holds one answer option and uses isShow to decide whether it belongs to a given class, based on
 * its comma-separated showclass list.
 */
package com.dalvotor.books.bean.ceping;

import android.text.TextUtils;

public class QuestionItem {

	private String id;
	/**
	 * 选项名称
	 */
	private String name;
	/**
	 * 选中值
	 */
	private String value;

	private boolean selected = false;

	private String showclass;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShowclass() {
		return showclass;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isShow(String class1) {
		if (TextUtils.isEmpty(showclass)) {
			return false;
		}
		// Commas around both sides make only whole entries match: "12,3" matches "3" but not "2",
		// and "1, 3" does not match "3"; a null or empty showclass matches nothing.
		return ("," + showclass + ",").contains("," + class1 + ",");
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setShowclass(String showclass) {
		this.showclass = showclass;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

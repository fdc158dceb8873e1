/*
 * Holds the account fields and converts the whole object to and from JSON with Gson; toString is
 * that JSON, so printing a Member prints every field. Profile fields such as name, nickname,
 * signature, address, avatar and sex have setters so edits can be applied to the stored copy,
 * while id, phone, yajinFee, displayName, yajin and pay are read-only here.
 */
package com.dalvotor.books.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The logged-in account; Serializable and kept as JSON by UserPrefs.
 */
public class Member implements Serializable {

	private String id;
	private String phone;
	private String name;
	private String nickname;
	private String signature;
	private String address;
	private String province;
	private String city;
	private String area;
	private String avatar;
	private int sex;
	private double yajinFee;
	private String displayName;
	private boolean yajin;
	private boolean pay;

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public double getYajinFee() {
		return yajinFee;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isYajin() {
		return yajin;
	}

	public boolean isPay() {
		return pay;
	}

	/**
	 * Reads the JSON that toString writes; UserPrefs keeps the logged-in account this way.
	 */
	public static Member from(String json) {
		// A new Gson is built per call; keys in the text that match no field are skipped, and
		// fields with no key keep their defaults of null, 0 or false.
		return new Gson().fromJson(json, Member.class);
	}

	@Override
	public String toString() {
		// Field names become the JSON keys, so renaming a field stops from reading that value out
		// of JSON saved under the old name.
		return new Gson().toJson(this);
	}

}

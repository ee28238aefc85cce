/*
 * Holds the user info data as eight strings, each with a plain getter and setter and no logic.
 * birthday, gender and company_id are text, so parsing or comparing them is up to callers, and any
 * field that is never set stays null.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 用户信息：User/getInfo/ 的 data。
 */
public class UserInfoModel implements Serializable {

	/**
	 * Fixed at 1L, so a serialized instance keeps matching this class while its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	private String birthday;
	private String company_id;
	private String company_name;
	private String gender;
	/**
	 * pattern is stored as given; nothing here reads or checks it.
	 */
	private String pattern;
	private String phone;
	private String username;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}

/*
 * Holds one tenant of a contract as ten string fields with plain getters and setters; nothing is
 * validated or defaulted, so each stays null until set.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 租客：合同里的一位租客（tenant_list 的一行）。
 */
public class TenantModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tenant_id;
	private String name;
	private String gender;
	private String phone;
	private String idcard;
	/**
	 * from is a legal field name because it is not a Java keyword; its accessors are getFrom and
	 * setFrom.
	 */
	private String from;
	private String next_pay_time;
	/**
	 * is_end and is_haveson are Strings rather than booleans, so whatever text is set is kept. A
	 * check against them must compare strings with equals, called on the constant so that a null
	 * field gives false instead of throwing.
	 */
	private String is_end;
	private String is_haveson;
	private String end_line;

	public String getTenant_id() {
		return tenant_id;
	}

	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNext_pay_time() {
		return next_pay_time;
	}

	public void setNext_pay_time(String next_pay_time) {
		this.next_pay_time = next_pay_time;
	}

	public String getIs_end() {
		return is_end;
	}

	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}

	public String getIs_haveson() {
		return is_haveson;
	}

	public void setIs_haveson(String is_haveson) {
		this.is_haveson = is_haveson;
	}

	public String getEnd_line() {
		return end_line;
	}

	public void setEnd_line(String end_line) {
		this.end_line = end_line;
	}

}

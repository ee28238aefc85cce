/*
 * Holds refresh flags for one community id: is_add and is_delete for the left-side list, is_yd for
 * reserved entries, and is_yytz for appointments, plus a status, all stored as Strings.
 */
package com.telvono.model;

import java.io.Serializable;

public class HouseRefreshStatusModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String communit_id;
	/**
	 * The flags are Strings rather than booleans, so the values meaning yes or no are set by the
	 * code that fills and reads them; null means the flag was never set.
	 */
	private String is_add; // 是否需要刷新左侧列表
	private String is_delete; // 是否需要刷新左侧列表
	private String is_yd; // 是否需要刷新已定
	private String is_yytz; // 是否需要刷新预约
	private String status;

	public String getCommunit_id() {
		return communit_id;
	}

	public String getIs_add() {
		return is_add;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public String getIs_yd() {
		return is_yd;
	}

	public String getIs_yytz() {
		return is_yytz;
	}

	public String getStatus() {
		return status;
	}

	public void setCommunit_id(String communit_id) {
		this.communit_id = communit_id;
	}

	public void setIs_add(String is_add) {
		this.is_add = is_add;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public void setIs_yd(String is_yd) {
		this.is_yd = is_yd;
	}

	public void setIs_yytz(String is_yytz) {
		this.is_yytz = is_yytz;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

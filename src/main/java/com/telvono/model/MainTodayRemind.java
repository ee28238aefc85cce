/*
 * Holds one reminder row as five strings with plain accessors and no logic, each null until set.
 * deal_time and status are kept as raw text, so callers must parse a date themselves and compare
 * status as a string, not a number.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 提醒：Todo/getList 与 Todo/getOverList 的一行。
 */
public class MainTodayRemind implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String deal_time;
	private String entity_id;
	private String module;
	private String status;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDeal_time() {
		return deal_time;
	}

	public void setDeal_time(String deal_time) {
		this.deal_time = deal_time;
	}

	public String getEntity_id() {
		return entity_id;
	}

	public void setEntity_id(String entity_id) {
		this.entity_id = entity_id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

/*
 * Groups a list of JsItemFinanceData under one month string. The list stays null until setData is
 * called, and getData returns it uncopied.
 */
package com.telvono.model;

import java.util.List;

public class JsMonthFinanceModel {
	private List<JsItemFinanceData> data;
	private String month;
	
	public List<JsItemFinanceData> getData() {
		return data;
	}
	public String getMonth() {
		return month;
	}
	public void setData(List<JsItemFinanceData> data) {
		this.data = data;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	
	
}

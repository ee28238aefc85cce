/*
 * Pairs a year string with a raw fastjson JSONArray and renders the pair back as JSON text.
 */
package com.telvono.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class JsFinanceData {
	private JSONArray data;
	private String year;
	
	public JSONArray getData() {
		return data;
	}
	public String getYear() {
		return year;
	}
	public void setData(JSONArray data) {
		this.data = data;
	}
	public void setYear(String year) {
		this.year = year;
	}
	
	@Override
	public String toString() {
		// Builds a fresh object with the keys data and year on each call. If fastjson throws
		// JSONException, the trace is printed and null is returned instead of text.
		String jsonString = null;
		try {
			JSONObject json = new JSONObject();
			json.put("data", data);
			json.put("year", year);
			jsonString = json.toJSONString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
}

/*
 * Collects home-page figures: three String values named rent, expire and payrent, and six fastjson
 * JSONObject blocks for the total, rented, unrented, reserved, reservable and disabled groups.
 * Each field has only a plain getter and setter, so the layout inside each JSONObject is decided
 * by whoever fills it.
 */
package com.telvono.model;

import com.alibaba.fastjson.JSONObject;

public class HomeDataModel {

	private String rent;
	private String expire;
	private String payrent;
	/**
	 * The JSONObject references are stored and returned as given, so changing one after setting it
	 * also changes what this model holds.
	 */
	private JSONObject total;//总数
	private JSONObject has_rent;//已出租
	private JSONObject not_rent;//未出租
	private JSONObject reserve;//预定
	private JSONObject rent_reservation;//可预定
	private JSONObject disable;//禁用
	public JSONObject getDisable() {
		return disable;
	}
	public String getExpire() {
		return expire;
	}
	public JSONObject getHas_rent() {
		return has_rent;
	}
	public JSONObject getNot_rent() {
		return not_rent;
	}
	public String getPayrent() {
		return payrent;
	}
	public String getRent() {
		return rent;
	}
	public JSONObject getRent_reservation() {
		return rent_reservation;
	}
	public JSONObject getReserve() {
		return reserve;
	}
	public JSONObject getTotal() {
		return total;
	}
	public void setDisable(JSONObject disable) {
		this.disable = disable;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public void setHas_rent(JSONObject has_rent) {
		this.has_rent = has_rent;
	}
	public void setNot_rent(JSONObject not_rent) {
		this.not_rent = not_rent;
	}
	public void setPayrent(String payrent) {
		this.payrent = payrent;
	}
	public void setRent(String rent) {
		this.rent = rent;
	}
	public void setRent_reservation(JSONObject rent_reservation) {
		this.rent_reservation = rent_reservation;
	}
	public void setReserve(JSONObject reserve) {
		this.reserve = reserve;
	}
	public void setTotal(JSONObject total) {
		this.total = total;
	}
	
}

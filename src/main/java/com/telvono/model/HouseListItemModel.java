/*
 * Represents one house in a house list as a serializable bean: house and community ids and names,
 * floor, unit, number, cost, rental way, area and business names, custom number, lists of payment
 * modes and configuration entries, and its RoomListModel rooms. Scalar values are Strings. The two
 * String lists start null, while the room list starts as an empty ArrayList.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseListItemModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String house_id;
	private String house_name;
	private String community_id;
	private String community_name;
	private String floor;
	private String unit;
	private String number;
	/**
	 * cost is text, so sorting or summing houses by it needs parsing first; compared as Strings,
	 * 100 sorts before 20.
	 */
	private String cost;
	private String rental_way;
	private String area_name;
	private String business_name;
	private String custom_number;
	/**
	 * payment_mode and house_configure have no default, so getPayment_mode and getHouse_configure
	 * return null until set, and callers that iterate them must check for null first.
	 */
	private List<String> payment_mode;
	private List<String> house_configure;

	/**
	 * Starting with an empty list lets callers use getList().add(...) on a fresh instance without
	 * a null check. setList replaces it with the caller's list, and passing null makes getList
	 * return null.
	 */
	private List<RoomListModel> list = new ArrayList<RoomListModel>();

	public String getArea_name() {
		return area_name;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public String getCost() {
		return cost;
	}

	public String getCustom_number() {
		return custom_number;
	}

	public String getFloor() {
		return floor;
	}

	public List<String> getHouse_configure() {
		return house_configure;
	}

	public String getHouse_id() {
		return house_id;
	}

	public String getHouse_name() {
		return house_name;
	}

	public List<RoomListModel> getList() {
		return list;
	}

	public String getNumber() {
		return number;
	}

	public List<String> getPayment_mode() {
		return payment_mode;
	}

	public String getRental_way() {
		return rental_way;
	}

	public String getUnit() {
		return unit;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setHouse_configure(List<String> house_configure) {
		this.house_configure = house_configure;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public void setList(List<RoomListModel> list) {
		this.list = list;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPayment_mode(List<String> payment_mode) {
		this.payment_mode = payment_mode;
	}

	public void setRental_way(String rental_way) {
		this.rental_way = rental_way;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}

/*
 * Holds one room's detail as plain mutable state: sixteen String fields, a list of FeeModel
 * entries and two String lists, each read and written through its own getter and setter. No method
 * checks, converts or copies anything, so every field stays null until set, and values such as
 * money and area stay text.
 */
package com.telvono.model;

import java.util.List;

public class ApartRoomDetailModel {

	private String room_id;
	private String room_focus_id;
	/**
	 * setFee_list stores the list it is given, and getFee_list returns that same object, so a
	 * change made through either one shows up in the other; a null list is kept as null.
	 */
	private List<FeeModel> fee_list;
	private String area;
	/**
	 * Amounts are kept as text, so a caller that adds or compares them must parse them first and
	 * handle null or non-numeric strings itself, since nothing here rejects them.
	 */
	private String money;
	private String detain;
	private String pay;
	private String room_type;
	private String status;
	private String toilet;
	private String hall;
	private String count;
	private String custom_number;
	private String occupancy_number;
	/**
	 * is_yd and is_yytz are Strings rather than booleans, so any flag test must compare text and
	 * treat null as a separate case.
	 */
	private String is_yd;
	private String is_yytz;
	private String house_entirel_id;

	public String getArea() {
		return area;
	}

	public String getCount() {
		return count;
	}

	public String getCustom_number() {
		return custom_number;
	}

	public String getDetain() {
		return detain;
	}

	public List<String> getFacilities() {
		return facilities;
	}

	public List<FeeModel> getFee_list() {
		return fee_list;
	}

	public String getHall() {
		return hall;
	}

	public String getHouse_entirel_id() {
		return house_entirel_id;
	}

	public List<String> getImg_list() {
		return img_list;
	}

	public String getIs_yd() {
		return is_yd;
	}

	public String getIs_yytz() {
		return is_yytz;
	}

	public String getMoney() {
		return money;
	}

	public String getOccupancy_number() {
		return occupancy_number;
	}

	public String getPay() {
		return pay;
	}

	public String getRoom_focus_id() {
		return room_focus_id;
	}

	public String getRoom_id() {
		return room_id;
	}

	public String getRoom_type() {
		return room_type;
	}

	public String getStatus() {
		return status;
	}

	public String getToilet() {
		return toilet;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}

	public void setDetain(String detain) {
		this.detain = detain;
	}

	public void setFacilities(List<String> facilities) {
		this.facilities = facilities;
	}

	public void setFee_list(List<FeeModel> fee_list) {
		this.fee_list = fee_list;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public void setHouse_entirel_id(String house_entirel_id) {
		this.house_entirel_id = house_entirel_id;
	}

	public void setImg_list(List<String> img_list) {
		this.img_list = img_list;
	}

	public void setIs_yd(String is_yd) {
		this.is_yd = is_yd;
	}

	public void setIs_yytz(String is_yytz) {
		this.is_yytz = is_yytz;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOccupancy_number(String occupancy_number) {
		this.occupancy_number = occupancy_number;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setRoom_focus_id(String room_focus_id) {
		this.room_focus_id = room_focus_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	/**
	 * Declared after the accessors that use them; Java resolves fields anywhere in the class body,
	 * so their position has no effect, and both lists start null rather than empty.
	 */
	private List<String> img_list;
	private List<String> facilities;

}

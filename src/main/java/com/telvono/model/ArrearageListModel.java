/*
 * Holds one row of a listing as String fields with a getter and setter each, and supports Java
 * serialization through the fixed serialVersionUID. The fields are split into two groups, one
 * above the accessors and one below them; Java lets methods use fields declared later, so the
 * split has no effect on behaviour. Nothing is validated or derived, and receivable, the times and
 * status stay text, null until set.
 */
package com.telvono.model;

import java.io.Serializable;

public class ArrearageListModel implements Serializable {
	/**
	 * Kept at 1 so that stored instances still read back after fields are added; removing a field
	 * or changing its type can still break reading older data.
	 */
	private static final long serialVersionUID = 1L;
	private String room_focus_id;
	private String flat_id;
	private String flat_name;
	private String floor;
	private String address;
	private String f_custom_num;
	private String h_custom_num;
	private String r_custom_num;
	private String h_number;
	private String h_unit;
	private String h_cost;
	private String h_floor;
	private String final_money;
	private String room_id;

	public String getAddress() {
		return address;
	}

	public String getF_custom_num() {
		return f_custom_num;
	}

	/**
	 * getFather_id reads a field declared further down in the second group, as do h_name, house_id
	 * and the other accessors whose fields follow the methods.
	 */
	public String getFather_id() {
		return father_id;
	}

	public String getFlat_id() {
		return flat_id;
	}

	public String getFlat_name() {
		return flat_name;
	}

	public String getFloor() {
		return floor;
	}

	public String getH_cost() {
		return h_cost;
	}

	public String getH_custom_num() {
		return h_custom_num;
	}

	public String getH_name() {
		return h_name;
	}

	public String getH_number() {
		return h_number;
	}

	public String getH_unit() {
		return h_unit;
	}

	public String getHouse_id() {
		return house_id;
	}

	public String getHouse_type() {
		return house_type;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getR_custom_num() {
		return r_custom_num;
	}

	public String getReceivable() {
		return receivable;
	}

	public String getRental_way() {
		return rental_way;
	}

	public String getRf_custom_num() {
		return rf_custom_num;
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

	public String getSn_id() {
		return sn_id;
	}

	public String getSource() {
		return source;
	}

	public String getSource_id() {
		return source_id;
	}

	public String getStatus() {
		return status;
	}

	public String getSubscribe_pay_time() {
		return subscribe_pay_time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setF_custom_num(String f_custom_num) {
		this.f_custom_num = f_custom_num;
	}

	public void setFather_id(String father_id) {
		this.father_id = father_id;
	}

	public void setFlat_id(String flat_id) {
		this.flat_id = flat_id;
	}

	public void setFlat_name(String flat_name) {
		this.flat_name = flat_name;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setH_cost(String h_cost) {
		this.h_cost = h_cost;
	}

	public void setH_custom_num(String h_custom_num) {
		this.h_custom_num = h_custom_num;
	}

	public void setH_name(String h_name) {
		this.h_name = h_name;
	}

	public void setH_number(String h_number) {
		this.h_number = h_number;
	}

	public void setH_unit(String h_unit) {
		this.h_unit = h_unit;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setR_custom_num(String r_custom_num) {
		this.r_custom_num = r_custom_num;
	}

	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}

	public void setRental_way(String rental_way) {
		this.rental_way = rental_way;
	}

	public void setRf_custom_num(String rf_custom_num) {
		this.rf_custom_num = rf_custom_num;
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

	public void setSn_id(String sn_id) {
		this.sn_id = sn_id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubscribe_pay_time(String subscribe_pay_time) {
		this.subscribe_pay_time = subscribe_pay_time;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Second group of fields, used by the accessors above; moving them next to the first group
	 * changes nothing, but renaming one means renaming its getter and setter too, since each pair
	 * names its field directly.
	 */
	private String user_id;
	private String father_id;
	private String h_name;
	private String house_id;
	private String house_type;
	private String pay_time;
	/**
	 * receivable and pay_time are text with no format rule here, so comparing or summing them
	 * needs parsing in the caller, with null handled there.
	 */
	private String receivable;
	private String rf_custom_num;
	private String rental_way;
	private String room_type;
	private String sn_id;
	private String source;
	private String source_id;
	/**
	 * status and source are compared as text by whatever reads them; this class defines no set of
	 * allowed values for either.
	 */
	private String status;
	private String subscribe_pay_time;

}

/*
 * Carries one record as String fields, each with its own getter and setter, and can be written and
 * read back through Java serialization. Amounts, times, flags and identifiers are all held as
 * text, so any parsing, formatting or check on them happens in the callers. Each method touches
 * exactly one field, so the setters may be called in any order, and every field stays null until
 * its setter runs.
 */
package com.telvono.model;

import java.io.Serializable;

public class ArrearageDetailModel implements Serializable {
	/**
	 * Fixed at 1, so instances serialized under this value deserialize only while it stays the
	 * same; changing it makes previously stored data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String h_name;
	private String flat_name;
	private String floor;
	private String room_id;
	private String f_custom_num;
	private String h_custom_num;
	private String r_custom_num;
	private String h_number;
	private String h_unit;
	private String h_cost;
	private String gender;
	private String serial_number;
	private String create_time;
	/**
	 * money, rf_money and receivable are separate text values that nothing here relates to each
	 * other, so any sum or difference of them must be worked out by the caller after parsing each
	 * one, including the null and blank cases.
	 */
	private String money;
	/**
	 * status is text, so code that branches on it compares strings; a null status matches no
	 * literal when equals is called on the literal.
	 */
	private String status;
	private String rf_money;
	private String receivable;
	private String sn_id;
	/**
	 * pay_time, subscribe_pay_time and create_time are plain strings with no format enforced, so
	 * sorting them as text gives time order only if every producer writes the same fixed-width
	 * layout.
	 */
	private String pay_time;
	private String subscribe_pay_time;
	private String rental_way;
	/**
	 * The name from is allowed because Java bars only reserved words as identifiers, and from is
	 * not one; its accessors are getFrom and setFrom.
	 */
	private String from;
	private String user_name;
	private String rf_custom_num;
	private String tenant_name;
	private String tenant_phone;
	private String tenant_id;
	private String house_id;

	public String getAddress() {
		return address;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getF_custom_num() {
		return f_custom_num;
	}

	public String getFlat_name() {
		return flat_name;
	}

	public String getFloor() {
		return floor;
	}

	public String getFrom() {
		return from;
	}

	public String getGender() {
		return gender;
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

	public String getMoney() {
		return money;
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

	public String getRf_money() {
		return rf_money;
	}

	public String getRoom_id() {
		return room_id;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public String getSn_id() {
		return sn_id;
	}

	public String getStatus() {
		return status;
	}

	public String getSubscribe_pay_time() {
		return subscribe_pay_time;
	}

	public String getTenant_id() {
		return tenant_id;
	}

	public String getTenant_name() {
		return tenant_name;
	}

	public String getTenant_phone() {
		return tenant_phone;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setF_custom_num(String f_custom_num) {
		this.f_custom_num = f_custom_num;
	}

	public void setFlat_name(String flat_name) {
		this.flat_name = flat_name;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public void setMoney(String money) {
		this.money = money;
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

	public void setRf_money(String rf_money) {
		this.rf_money = rf_money;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public void setSn_id(String sn_id) {
		this.sn_id = sn_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubscribe_pay_time(String subscribe_pay_time) {
		this.subscribe_pay_time = subscribe_pay_time;
	}

	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

	public void setTenant_name(String tenant_name) {
		this.tenant_name = tenant_name;
	}

	public void setTenant_phone(String tenant_phone) {
		this.tenant_phone = tenant_phone;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}

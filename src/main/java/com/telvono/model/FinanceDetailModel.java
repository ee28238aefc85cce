/*
 * Holds one finance record's detail as a serializable bean: house, room and user identifiers, pay
 * type and mode, times, amounts, status, source and serial links, plus a list of FeeModel fees.
 * Every value except the fee list is a String, so amounts such as money, final_money and
 * receivable, and times such as pay_time, are stored as text, and any parsing or arithmetic is
 * left to the caller. Each field is reached only through its getter and setter, which store and
 * return the value as given with no checks.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

public class FinanceDetailModel implements Serializable {

	/**
	 * Fixing the serial version keeps instances written by Java serialization readable after a
	 * rebuild, as long as the fields stay compatible; without it, a computed ID would change with
	 * any field edit and reading old data would fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the other fields this one is camelCase, so its bean property name is houseName while
	 * the rest keep underscores, such as house_id and user_name.
	 */
	private String houseName;
	private String pay_type;
	private String payment_mode;
	/**
	 * 跟进上次账单时间
	 */
	private String subscribe_pay_time;
	private String type;
	private String user_name;
	/**
	 * 入账时间
	 */
	private String pay_time;
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through this
	 * bean, and the getter hands back that same list; it stays null until set.
	 */
	private List<FeeModel> fee_list;
	
	
	private String house_id;
	
	private String money;
	
	private String final_money;
	private String receivable;
	private String room_id;
	private String source;
	
	
	private String source_id;
	private String status;
	
	private String house_type;
	
	private String remark;
	private String serial_id;
	
	private String serial_detail_id;

	public List<FeeModel> getFee_list() {
		return fee_list;
	}

	public String getFinal_money() {
		return final_money;
	}

	public String getHouseName() {
		return houseName;
	}

	public String getHouse_id() {
		return house_id;
	}

	public String getHouse_type() {
		return house_type;
	}

	public String getMoney() {
		return money;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getPayment_mode() {
		return payment_mode;
	}

	public String getReceivable() {
		return receivable;
	}

	public String getRemark() {
		return remark;
	}

	public String getRoom_id() {
		return room_id;
	}

	public String getSerial_detail_id() {
		return serial_detail_id;
	}

	public String getSerial_id() {
		return serial_id;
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

	public String getType() {
		return type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setFee_list(List<FeeModel> fee_list) {
		this.fee_list = fee_list;
	}

	public void setFinal_money(String final_money) {
		this.final_money = final_money;
	}


	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}

	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public void setSerial_detail_id(String serial_detail_id) {
		this.serial_detail_id = serial_detail_id;
	}

	public void setSerial_id(String serial_id) {
		this.serial_id = serial_id;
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

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}

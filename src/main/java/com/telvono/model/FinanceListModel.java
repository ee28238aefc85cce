/*
 * Carries one row of a finance list as a serializable bean: house and room identifiers, house name
 * and type, serial ids, numbers and names, pay time, type, status, source, an authenticatee id,
 * and amounts for utility fees and their deposit. Every field is a String with a plain getter and
 * setter, so amounts like ssb_money and sn_money are text, and any sum or format is computed by
 * the caller. No field has a default, so each reads null until its setter runs.
 */
package com.telvono.model;

import java.io.Serializable;

public class FinanceListModel implements Serializable{
	/**
	 * An explicit serial version keeps serialized rows readable across rebuilds while the fields
	 * remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String house_id;
	private String house_name;
	private String house_type;
	private String room_id;
	private String serial_id;

	private String custom_number;// 编号
	private String pay_time;
	private String type;
	private String ssb_money;// 水电费
	private String sn_id;
	private String sn_money;// 押金水电费
	private String status;
	/**
	 * serial_detail_id, serial_id, serial_number and serial_name are stored separately, and no
	 * link between them is checked, so keeping them consistent is up to the caller.
	 */
	private String serial_detail_id;
	
	/**
	 * source and source_id are separate strings; nothing here requires that one is set whenever
	 * the other is.
	 */
	private String source;
	private String source_id;
	
	

	
	/**
	 * authenticatee_id is set independently of the house and room fields above, and no cross-field
	 * rule is enforced.
	 */
	private String authenticatee_id;
	private String serial_number;
	private String serial_name;
	
	public String getAuthenticatee_id() {
		return authenticatee_id;
	}
	public String getCustom_number() {
		return custom_number;
	}
	public String getHouse_id() {
		return house_id;
	}
	public String getHouse_name() {
		return house_name;
	}
	public String getHouse_type() {
		return house_type;
	}
	public String getPay_time() {
		return pay_time;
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
	public String getSerial_name() {
		return serial_name;
	}
	public String getSerial_number() {
		return serial_number;
	}
	public String getSn_id() {
		return sn_id;
	}
	public String getSn_money() {
		return sn_money;
	}
	public String getSource() {
		return source;
	}
	public String getSource_id() {
		return source_id;
	}
	public String getSsb_money() {
		return ssb_money;
	}
	public String getStatus() {
		return status;
	}
	public String getType() {
		return type;
	}
	public void setAuthenticatee_id(String authenticatee_id) {
		this.authenticatee_id = authenticatee_id;
	}
	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}
	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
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
	public void setSerial_name(String serial_name) {
		this.serial_name = serial_name;
	}
	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}
	public void setSn_id(String sn_id) {
		this.sn_id = sn_id;
	}
	public void setSn_money(String sn_money) {
		this.sn_money = sn_money;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
	public void setSsb_money(String ssb_money) {
		this.ssb_money = ssb_money;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}

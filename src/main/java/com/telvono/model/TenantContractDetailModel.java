/*
 * Holds one tenant contract's detail as plain string fields plus two nested lists, one of fee
 * entries and one of tenant entries, with a getter and setter for each field and no logic between
 * them. Nothing is parsed or checked: amounts, times and flags stay as text exactly as set, so any
 * conversion, comparison and null handling rests with the code that reads them.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：租客合同详情Model
 * 
 */
public class TenantContractDetailModel implements Serializable {
	/**
	 * Kept at 1 while fields change, so Java deserialization of older data still matches this
	 * class; a field added since that data was written reads back as null rather than failing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every scalar value, including times such as this one, is held as a String exactly as set, so
	 * ordering or comparing times requires the caller to parse them first.
	 */
	private String advance_time;
	private String contract_id;
	private String custom_number;
	private String dead_line;
	private String deposit;
	private String detain;
	private String end_line;
	/**
	 * The setter stores the list reference it is given and the getter returns that same list, so
	 * edits made through either side are seen by both. Java serialization of this object succeeds
	 * only if the list and every FeeModel in it are serializable.
	 */
	private List<FeeModel> fee_list;
	/**
	 * Unlike the other fields this one is camel-cased, so a binder that matches on field names
	 * looks for this exact spelling.
	 */
	private String houseName;
	private String house_id;
	private String house_type;
	private String is_end;
	private String is_haveson;
	private String next_pay_time;
	private String parent_id;
	private String pay;
	private String remark;
	private String rent;
	private String room_id;
	private String signing_time;
	/**
	 * Shared the same way as fee_list: the reference is stored and returned, not copied, and its
	 * TenantModel elements must be serializable for this object to serialize.
	 */
	private List<TenantModel> tenant_list;
	private String type;

	public String getAdvance_time() {
		return advance_time;
	}

	public String getContract_id() {
		return contract_id;
	}

	public String getCustom_number() {
		return custom_number;
	}

	public String getDead_line() {
		return dead_line;
	}

	public String getDeposit() {
		return deposit;
	}

	public String getDetain() {
		return detain;
	}

	public String getEnd_line() {
		return end_line;
	}

	public List<FeeModel> getFee_list() {
		return fee_list;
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

	public String getIs_end() {
		return is_end;
	}

	public String getIs_haveson() {
		return is_haveson;
	}

	public String getNext_pay_time() {
		return next_pay_time;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPay() {
		return pay;
	}

	public String getRemark() {
		return remark;
	}

	public String getRent() {
		return rent;
	}

	public String getRoom_id() {
		return room_id;
	}

	public String getSigning_time() {
		return signing_time;
	}

	public List<TenantModel> getTenant_list() {
		return tenant_list;
	}

	public String getType() {
		return type;
	}

	public void setAdvance_time(String advance_time) {
		this.advance_time = advance_time;
	}

	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}

	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}

	public void setDead_line(String dead_line) {
		this.dead_line = dead_line;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setDetain(String detain) {
		this.detain = detain;
	}

	public void setEnd_line(String end_line) {
		this.end_line = end_line;
	}

	public void setFee_list(List<FeeModel> fee_list) {
		this.fee_list = fee_list;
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

	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}

	public void setIs_haveson(String is_haveson) {
		this.is_haveson = is_haveson;
	}

	public void setNext_pay_time(String next_pay_time) {
		this.next_pay_time = next_pay_time;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public void setSigning_time(String signing_time) {
		this.signing_time = signing_time;
	}

	public void setTenant_list(List<TenantModel> tenant_list) {
		this.tenant_list = tenant_list;
	}

	public void setType(String type) {
		this.type = type;
	}

}

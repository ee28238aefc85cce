/*
 * Carries a summary of one tenant contract, with several id strings, dates, status flags and a
 * list of facility names, through plain getters and setters that store and return values
 * unchanged. It holds no logic: flags are strings, so callers must agree on their exact text and
 * handle null themselves.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：租客合同Model
 * 
 */
public class TenantContractModel implements Serializable{
	/**
	 * Left at 1, so serialized data stays readable after fields change; fields added since that
	 * data was written come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String contract_id;
	private String dead_line;
	private String end_line;
	/**
	 * The list reference is stored and handed back without copying, so a caller that changes it
	 * also changes this model; Java serialization needs the list object itself to be serializable.
	 */
	private List<String> facilities;
	private String house_id;
	private String house_name;
	/**
	 * is_end, is_evaluate and is_settlement are strings, not booleans; a test such as equals must
	 * use the exact text supplied, and a flag that was never set is null.
	 */
	private String is_end;
	private String is_evaluate;
	private String is_settlement;
	private String next_pay_time;
	private String rental_id;
	private String room_focus_id;
	private String room_type;
	private String signing_time;
	private String tenant_id;

	public String getContract_id() {
		return contract_id;
	}

	public String getDead_line() {
		return dead_line;
	}

	public String getEnd_line() {
		return end_line;
	}
	
	public List<String> getFacilities() {
		return facilities;
	}

	public String getHouse_id() {
		return house_id;
	}

	public String getHouse_name() {
		return house_name;
	}

	public String getIs_end() {
		return is_end;
	}

	public String getIs_evaluate() {
		return is_evaluate;
	}

	public String getIs_settlement() {
		return is_settlement;
	}

	public String getNext_pay_time() {
		return next_pay_time;
	}

	public String getRental_id() {
		return rental_id;
	}

	public String getRoom_focus_id() {
		return room_focus_id;
	}

	public String getRoom_type() {
		return room_type;
	}

	public String getSigning_time() {
		return signing_time;
	}

	public String getTenant_id() {
		return tenant_id;
	}
	
	
	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}

	public void setDead_line(String dead_line) {
		this.dead_line = dead_line;
	}

	public void setEnd_line(String end_line) {
		this.end_line = end_line;
	}
	
	public void setFacilities(List<String> facilities) {
		this.facilities = facilities;
	}
	
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}
	
	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}

	public void setIs_evaluate(String is_evaluate) {
		this.is_evaluate = is_evaluate;
	}

	public void setIs_settlement(String is_settlement) {
		this.is_settlement = is_settlement;
	}

	public void setNext_pay_time(String next_pay_time) {
		this.next_pay_time = next_pay_time;
	}

	public void setRental_id(String rental_id) {
		this.rental_id = rental_id;
	}

	public void setRoom_focus_id(String room_focus_id) {
		this.room_focus_id = room_focus_id;
	}

	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}

	public void setSigning_time(String signing_time) {
		this.signing_time = signing_time;
	}

	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

}

/*
 * Holds the fields of one finance entry as a serializable bean: house and room identifiers, house
 * type, source and source id, pay type, type, amount, payment mode, pay time, status, receivable,
 * the last-bill follow-up time and a list of FeeModel fees. Its fields are a subset of
 * FinanceDetailModel's, with the same names and types; it lacks the house name, user name, final
 * amount, remark and serial fields.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

public class FinanceModel implements Serializable{

	private static final long serialVersionUID = 1L;
	private String house_id;
	private String house_type;
	private String room_id;
	private String source;
	private String pay_type;
	private String type;
	/**
	 * Amounts are kept as text; money and receivable are not parsed or compared anywhere in this
	 * bean.
	 */
	private String money;
	private String payment_mode;
	private String pay_time;
	private String status;
	private String receivable;
	/**
	 * The list reference is stored and returned as given, so callers share it; it stays null until
	 * setFee_list is called.
	 */
	private List<FeeModel> fee_list;
	private String source_id;
	/**
	 * 跟进上次账单时间
	 */
	private String subscribe_pay_time;
	
	
	public List<FeeModel> getFee_list() {
		return fee_list;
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

	public String getRoom_id() {
		return room_id;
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

	public void setFee_list(List<FeeModel> fee_list) {
		this.fee_list = fee_list;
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

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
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

}

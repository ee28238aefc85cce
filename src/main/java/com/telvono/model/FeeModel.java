/*
 * Describes one fee entry, with meter readings, amounts, identifiers and two flags, and supports
 * Java serialization. Most values are Strings stored exactly as given, so readings and money must
 * be parsed by callers before any arithmetic.
 */
package com.telvono.model;

import java.io.Serializable;

public class FeeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * before_meter and now_meter are separate text readings; nothing here subtracts or compares
	 * them, so a caller that does must parse both and handle null.
	 */
	private String before_meter;
	private String meter_id;
	private String now_meter;
	private String final_money;
	private String mark;
	private String fee_type_id;
	private String cz_money;
	private String name;
	private String money;
	private String add_time;
	private String payment_mode;
	private String serial_detail_id;
	private String cz_id;
	private String fee_id;
	/**
	 * A boxed Boolean, so it can hold null as well as true or false; getIncome then returns null,
	 * and using that result directly in an if throws NullPointerException on unboxing.
	 */
	private Boolean income;
	/**
	 * A primitive, so it starts false and can never be null; its accessors are isFirstMeter and
	 * setFirstMeter, the boolean bean pattern for a property named firstMeter.
	 */
	private boolean isFirstMeter;

	/**
	 * Static, so it returns the constant 1 without needing any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getBefore_meter() {
		return before_meter;
	}

	public String getCz_id() {
		return cz_id;
	}

	public String getCz_money() {
		return cz_money;
	}

	public String getFee_id() {
		return fee_id;
	}

	public String getFee_type_id() {
		return fee_type_id;
	}

	public String getFinal_money() {
		return final_money;
	}

	public Boolean getIncome() {
		return income;
	}

	public String getMark() {
		return mark;
	}

	public String getMeter_id() {
		return meter_id;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getNow_meter() {
		return now_meter;
	}

	public String getPayment_mode() {
		return payment_mode;
	}

	public String getSerial_detail_id() {
		return serial_detail_id;
	}

	public boolean isFirstMeter() {
		return isFirstMeter;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setBefore_meter(String before_meter) {
		this.before_meter = before_meter;
	}

	public void setCz_id(String cz_id) {
		this.cz_id = cz_id;
	}

	public void setCz_money(String cz_money) {
		this.cz_money = cz_money;
	}

	public void setFee_id(String fee_id) {
		this.fee_id = fee_id;
	}

	public void setFee_type_id(String fee_type_id) {
		this.fee_type_id = fee_type_id;
	}

	public void setFinal_money(String final_money) {
		this.final_money = final_money;
	}

	public void setFirstMeter(boolean isFirstMeter) {
		this.isFirstMeter = isFirstMeter;
	}

	public void setIncome(Boolean income) {
		this.income = income;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setMeter_id(String meter_id) {
		this.meter_id = meter_id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNow_meter(String now_meter) {
		this.now_meter = now_meter;
	}

	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}

	public void setSerial_detail_id(String serial_detail_id) {
		this.serial_detail_id = serial_detail_id;
	}

}

/*
 * Stores three text values of a checkout record with plain accessors. Unlike most models here, it
 * does not implement Serializable, so it cannot be written with Java serialization as it stands.
 */
package com.telvono.model;

/**
 * 退房model
 */
public class ReserveBackModel {
	
	/*
	 * back_rental_time	String	申请退房时间
	remark	String	备注/联系电话
	reserve_back_id	String	退房id
	 */
	private String back_rental_time;	//申请退房时间
	private String remark;	//备注/联系电话
	private String reserve_back_id;	//退房id
	
	
	public String getBack_rental_time() {
		return back_rental_time;
	}
	public String getRemark() {
		return remark;
	}
	public String getReserve_back_id() {
		return reserve_back_id;
	}
	public void setBack_rental_time(String back_rental_time) {
		this.back_rental_time = back_rental_time;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReserve_back_id(String reserve_back_id) {
		this.reserve_back_id = reserve_back_id;
	}
	
}

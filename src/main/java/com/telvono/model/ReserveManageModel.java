/*
 * Holds a reservation summary: its id, house name, facility list and a validity window given as
 * start and end timestamps in text, with plain accessors.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>标题: ReserveManageModel</p>
 * <p>描述: 租客实际已经预定的的房屋（关注表） Model类 </p>
 *
 */
public class ReserveManageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both etime and stime are raw timestamp strings; nothing here checks that stime comes before
	 * etime.
	 */
	private String etime;	//"预定有效结束时间(时间戳)",
	/**
	 * Named house_name here but houseName in ReserveManageDetailModel.
	 */
	private String house_name;	//"房源名称",  
	private List<String> public_facilities;	//"公共设备",
	private String reserve_id;	//'预留ID',
	private String stime;	//"预定有效开始时间(时间戳)",

	public String getEtime() {
		return etime;
	}
	public String getHouse_name() {
		return house_name;
	}
	public List<String> getPublic_facilities() {
		return public_facilities;
	}
	public String getReserve_id() {
		return reserve_id;
	}
	public String getStime() {
		return stime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}
	public void setPublic_facilities(List<String> public_facilities) {
		this.public_facilities = public_facilities;
	}
	public void setReserve_id(String reserve_id) {
		this.reserve_id = reserve_id;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	
}

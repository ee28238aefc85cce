/*
 * Holds one reservation as five strings with plain accessors and no logic. money, stime and etime
 * are text rather than numbers or dates, so a caller that sums or compares them must parse them
 * first; each field is null until set.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 预定：Room/GetRenewalList 返回的一条预定。
 */
public class ReserveListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reserve_id;
	private String name;
	private String money;
	private String stime;
	private String etime;

	public String getReserve_id() {
		return reserve_id;
	}

	public void setReserve_id(String reserve_id) {
		this.reserve_id = reserve_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

}

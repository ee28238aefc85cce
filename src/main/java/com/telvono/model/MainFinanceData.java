/*
 * Holds five text values: the four that JsItemFinanceData also has, plus yingzhi.
 */
package com.telvono.model;

public class MainFinanceData {
	private String qianfei;
	private String yingshou;
	/**
	 * Has no counterpart in JsItemFinanceData. Like the other fields, it is stored as given, with
	 * no numeric check.
	 */
	private String yingzhi;
	private String yishou;
	private String yizhi;
	
	public String getQianfei() {
		return qianfei;
	}
	public String getYingshou() {
		return yingshou;
	}
	public String getYingzhi() {
		return yingzhi;
	}
	public String getYishou() {
		return yishou;
	}
	public String getYizhi() {
		return yizhi;
	}
	public void setQianfei(String qianfei) {
		this.qianfei = qianfei;
	}
	public void setYingshou(String yingshou) {
		this.yingshou = yingshou;
	}
	public void setYingzhi(String yingzhi) {
		this.yingzhi = yingzhi;
	}
	public void setYishou(String yishou) {
		this.yishou = yishou;
	}
	public void setYizhi(String yizhi) {
		this.yizhi = yizhi;
	}
	
	
	
		
}

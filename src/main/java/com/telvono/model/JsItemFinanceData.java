/*
 * Holds four text values under the names shown, with plain accessors and no parsing, so any
 * arithmetic on them needs a conversion by the caller. MainFinanceData has the same four plus
 * yingzhi.
 */
package com.telvono.model;

public class JsItemFinanceData {
	private String qianfei;
	private String yingshou;
	private String yishou;
	private String yizhi;
	
	public String getQianfei() {
		return qianfei;
	}
	public String getYingshou() {
		return yingshou;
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
	public void setYishou(String yishou) {
		this.yishou = yishou;
	}
	public void setYizhi(String yizhi) {
		this.yizhi = yizhi;
	}
	
}

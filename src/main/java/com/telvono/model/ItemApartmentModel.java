/*
 * Stores seven values about an apartment, six as text and one as a list, through plain getters and
 * setters with no checks.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>标题: ItemApartmentModel</p>
 * <p>描述: 整租公寓基类 </p>
 *
 */
public class ItemApartmentModel implements Serializable{
	/**
	 * Fixed so that serialized copies stay readable as fields change. The list instance held in
	 * payment_mode must also be serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String custom_number;	//客户号
	private String floor;	//房间所在层
	private String focus_id;	//公寓关注ID
	/**
	 * The flag codes here and in is_yytz are strings, so a test must compare against the text "1"
	 * or "2". Any other value, null included, is stored unchanged.
	 */
	private String is_yd;	//是否已带人,1=己带,2=未带
	private String is_yytz;	//"是否已通知公寓状态,1=己通知,2=未通知",
	private List<String> payment_mode;	//'付款方式',
	private String status;	//'房间状态，已转化为中文',
	
	
	public String getCustom_number() {
		return custom_number;
	}
	public String getFloor() {
		return floor;
	}
	public String getFocus_id() {
		return focus_id;
	}
	public String getIs_yd() {
		return is_yd;
	}
	public String getIs_yytz() {
		return is_yytz;
	}
	public List<String> getPayment_mode() {
		return payment_mode;
	}
	public String getStatus() {
		return status;
	}
	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setFocus_id(String focus_id) {
		this.focus_id = focus_id;
	}
	public void setIs_yd(String is_yd) {
		this.is_yd = is_yd;
	}
	public void setIs_yytz(String is_yytz) {
		this.is_yytz = is_yytz;
	}
	public void setPayment_mode(List<String> payment_mode) {
		this.payment_mode = payment_mode;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	
}

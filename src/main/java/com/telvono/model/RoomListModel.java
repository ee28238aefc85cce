/*
 * Holds one room listing as text fields plus lists of images, configuration strings, payment modes
 * and FeeModel fees, with plain accessors and no logic. HouseRoomDetailModel keeps a list of
 * these. Several values come in pairs that are stored independently: rent_way and rental_way, pay
 * and payment_mode, fee_list and room_fee_list, and room_id and room_number. Setting one never
 * updates its partner, so callers must fill whichever one the reader expects.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>标题: RoomListModel</p>
 * <p>描述: 租客关注的房源列表Model类 </p>
 *
 */
public class RoomListModel implements Serializable {
	/**
	 * Fixed so that saved serialized copies stay compatible. Every list held here, and each
	 * FeeModel in the fee lists, must be serializable for writing to succeed.
	 */
	private static final long serialVersionUID = 1L;
	
	private String area;	//房屋面积
	private String community_name;	//"小区名称",
	private String custom_number;	//客户号
	private String detain;	//'保证金',
	private List<FeeModel> fee_list;	//公共费用
	/**
	 * Held as text like the other ids. It is not checked against the house_id of a
	 * HouseRoomDetailModel that lists this room.
	 */
	private String house_id;	
	private List<String> img_list;	//'图片列表',
	private String is_yd;	//'是否已带人',
	private String is_yytz;	//'是否预约通知,1=己通知,2=未通知',
	private String item_name;	
	/**
	 * money, detain and area are text, so totals need parsing that handles null and non-numeric
	 * values; nothing here converts them.
	 */
	private String money;	//'月租金',
	private String occupancy_number;	//"入住人数",
	private String pay;	//'付款方式',
	/**
	 * A list, whereas pay is one string. The two are separate fields, and neither is derived from
	 * the other.
	 */
	private List<String> payment_mode;
	/**
	 * Separate from rental_way, and only rental_way carries the note on the 1 and 2 codes. The
	 * setters for the two never touch each other.
	 */
	private String rent_way;
	private String rental_way;	//'(租赁方式（1=整租，2=合租）',
	private List<String> room_configure;	//'房型配置',
	private List<FeeModel> room_fee_list;	//'房费用',
	private String room_id;	//'关注房间号',
	private String room_number;	//"默认房间号",
	private String room_type;	//"匹配的房型"
	private String status;	//'房间状态，已转化为中文',
	
	
	public String getArea() {
		return area;
	}
	public String getCommunity_name() {
		return community_name;
	}
	public String getCustom_number() {
		return custom_number;
	}
	public String getDetain() {
		return detain;
	}
	public List<FeeModel> getFee_list() {
		return fee_list;
	}
	public String getHouse_id() {
		return house_id;
	}
	public List<String> getImg_list() {
		return img_list;
	}
	public String getIs_yd() {
		return is_yd;
	}
	public String getIs_yytz() {
		return is_yytz;
	}
	public String getItem_name() {
		return item_name;
	}
	public String getMoney() {
		return money;
	}
	public String getOccupancy_number() {
		return occupancy_number;
	}
	public String getPay() {
		return pay;
	}
	public List<String> getPayment_mode() {
		return payment_mode;
	}
	public String getRent_way() {
		return rent_way;
	}
	public String getRental_way() {
		return rental_way;
	}
	public List<String> getRoom_configure() {
		return room_configure;
	}
	public List<FeeModel> getRoom_fee_list() {
		return room_fee_list;
	}
	public String getRoom_id() {
		return room_id;
	}
	public String getRoom_number() {
		return room_number;
	}
	public String getRoom_type() {
		return room_type;
	}
	public String getStatus() {
		return status;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}
	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}
	public void setDetain(String detain) {
		this.detain = detain;
	}
	public void setFee_list(List<FeeModel> fee_list) {
		this.fee_list = fee_list;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	public void setImg_list(List<String> img_list) {
		this.img_list = img_list;
	}
	public void setIs_yd(String is_yd) {
		this.is_yd = is_yd;
	}
	public void setIs_yytz(String is_yytz) {
		this.is_yytz = is_yytz;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setOccupancy_number(String occupancy_number) {
		this.occupancy_number = occupancy_number;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public void setPayment_mode(List<String> payment_mode) {
		this.payment_mode = payment_mode;
	}
	public void setRent_way(String rent_way) {
		this.rent_way = rent_way;
	}
	public void setRental_way(String rental_way) {
		this.rental_way = rental_way;
	}
	public void setRoom_configure(List<String> room_configure) {
		this.room_configure = room_configure;
	}
	public void setRoom_fee_list(List<FeeModel> room_fee_list) {
		this.room_fee_list = room_fee_list;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}
	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}

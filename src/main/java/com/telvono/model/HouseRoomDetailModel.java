/*
 * Holds the details of one house as plain fields, with its rooms nested as RoomListModel entries
 * and its fees as FeeModel entries. No method validates, copies or derives anything. Each setter
 * stores the given reference, null included, and each getter hands back that same reference, so a
 * caller that edits a returned list changes this model.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

public class HouseRoomDetailModel implements Serializable {
	/**
	 * Fixed so that a serialized copy keeps matching this class after fields are added or removed.
	 * Writing this object works only if the whole graph is serializable, including each list
	 * instance and every FeeModel and RoomListModel inside it.
	 */
	private static final long serialVersionUID = 1L;

	private String area;	//房源面积（整租）
	private String community_id;	//'小区id',
	/**
	 * Held as text like every other scalar here. Nothing parses it, so a caller that needs a
	 * number must convert it and handle a null or non-numeric value.
	 */
	private String count;
	private String custom_number;	//客户号
	private String hall;	//'厅',
	private String house_area;	//'公寓面积（合租）',
	private List<String> house_configure;	//'室配置，已经转化为中文',
	private List<FeeModel> house_fee_list;
	private String house_id;
	private String house_name;	//房源名称
	private List<String> img_list;
	private String rental_way;	//('租赁方式（1=整租，2=合租）
	private List<RoomListModel> room_list;	//'房-间列表',
	private String toilet;	//'卫',
	
	
	public String getArea() {
		return area;
	}
	public String getCommunity_id() {
		return community_id;
	}
	public String getCount() {
		return count;
	}
	public String getCustom_number() {
		return custom_number;
	}
	public String getHall() {
		return hall;
	}
	public String getHouse_area() {
		return house_area;
	}
	public List<String> getHouse_configure() {
		return house_configure;
	}
	public List<FeeModel> getHouse_fee_list() {
		return house_fee_list;
	}
	public String getHouse_id() {
		return house_id;
	}
	public String getHouse_name() {
		return house_name;
	}
	public List<String> getImg_list() {
		return img_list;
	}
	public String getRental_way() {
		return rental_way;
	}
	public List<RoomListModel> getRoom_list() {
		return room_list;
	}
	public String getToilet() {
		return toilet;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public void setHouse_area(String house_area) {
		this.house_area = house_area;
	}
	public void setHouse_configure(List<String> house_configure) {
		this.house_configure = house_configure;
	}
	public void setHouse_fee_list(List<FeeModel> house_fee_list) {
		this.house_fee_list = house_fee_list;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}
	public void setImg_list(List<String> img_list) {
		this.img_list = img_list;
	}
	public void setRental_way(String rental_way) {
		this.rental_way = rental_way;
	}
	public void setRoom_list(List<RoomListModel> room_list) {
		this.room_list = room_list;
	}
	public void setToilet(String toilet) {
		this.toilet = toilet;
	}
	
	
	
}

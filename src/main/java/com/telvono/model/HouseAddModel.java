/*
 * Carries the input for adding or editing a house as a serializable bean: location ids, name,
 * floor data, unit, rental way, area, cost, payment mode, images, room counts, money and fee
 * settings. Most values are Strings, so numbers such as floor, area, cost, money and count arrive
 * as text and must be parsed by whoever reads them. Fee and room details come as loosely typed
 * structures: a list of String maps, a String array and a list of Object maps, whose keys are not
 * defined in this class. Every accessor stores or returns the reference it is given, with no
 * copying or checks.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HouseAddModel implements Serializable {

	/**
	 * A fixed serial version keeps serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String city_id;
	private String community_id;
	private String house_name;
	private String floor;
	private String total_floor;
	private String unit;
	private String detain;

	private String custom_number; //自定义编号
	private String rental_way; // 出租方式
	private String area;// 面积
	private String public_facilities;// 是否有公摊
	private String number;
	private String cost;// 成本
	private String payment_mode;// 支付方式
	/**
	 * Each map is a String-to-String entry whose keys are set by the code that builds it; an empty
	 * list and null are both possible, and this class does not tell them apart.
	 */
	private List<HashMap<String, String>> fee_list;// 折扣
	/**
	 * The getter returns the array itself, so a caller that writes into it also changes this
	 * model's contents.
	 */
	private String[] room_fee_list;// 每个房间单独设置押金
	private String images;// 图片
	private String hall;
	private String toilet;
	private String money;
	private String count;
	private String pay;
	private String fee_type_id;
	private String house_id;
	/**
	 * oldCount and count are kept as separate strings, and nothing in this class compares or
	 * validates them.
	 */
	private String oldCount;

	/**
	 * The map values are typed Object, so readers must cast each room entry's values to whatever
	 * type the producer stored.
	 */
	private List<HashMap<String, Object>> room_list;// 房间集合

	/**
	 * A static accessor for the serial version constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getArea() {
		return area;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public String getCost() {
		return cost;
	}

	public String getCount() {
		return count;
	}

	public String getCustom_number() {
		return custom_number;
	}

	public String getDetain() {
		return detain;
	}

	public List<HashMap<String, String>> getFee_list() {
		return fee_list;
	}

	public String getFee_type_id() {
		return fee_type_id;
	}

	public String getFloor() {
		return floor;
	}

	public String getHall() {
		return hall;
	}

	public String getHouse_id() {
		return house_id;
	}

	public String getHouse_name() {
		return house_name;
	}

	public String getImages() {
		return images;
	}

	public String getMoney() {
		return money;
	}

	public String getNumber() {
		return number;
	}

	public String getOldCount() {
		return oldCount;
	}

	public String getPay() {
		return pay;
	}

	public String getPayment_mode() {
		return payment_mode;
	}

	public String getPublic_facilities() {
		return public_facilities;
	}

	public String getRental_way() {
		return rental_way;
	}

	public String[] getRoom_fee_list() {
		return room_fee_list;
	}

	public List<HashMap<String, Object>> getRoom_list() {
		return room_list;
	}

	public String getToilet() {
		return toilet;
	}

	public String getTotal_floor() {
		return total_floor;
	}

	public String getUnit() {
		return unit;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCustom_number(String custom_number) {
		this.custom_number = custom_number;
	}

	public void setDetain(String detain) {
		this.detain = detain;
	}

	public void setFee_list(List<HashMap<String, String>> fee_list) {
		this.fee_list = fee_list;
	}

	public void setFee_type_id(String fee_type_id) {
		this.fee_type_id = fee_type_id;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOldCount(String oldCount) {
		this.oldCount = oldCount;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}

	public void setPublic_facilities(String public_facilities) {
		this.public_facilities = public_facilities;
	}

	public void setRental_way(String rental_way) {
		this.rental_way = rental_way;
	}

	public void setRoom_fee_list(String[] room_fee_list) {
		this.room_fee_list = room_fee_list;
	}

	public void setRoom_list(List<HashMap<String, Object>> room_list) {
		this.room_list = room_list;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public void setTotal_floor(String total_floor) {
		this.total_floor = total_floor;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}

/*
 * Holds one reservation's detail as sixteen text fields with plain accessors: tenant identity and
 * contact, the reserved house and room, money, codes, and a start and end time. Every value is
 * stored exactly as set, so enforcing code meanings and time formats is left to the caller.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * <p>标题: ReserveManageDetailModel</p>
 * <p>描述: 租客人工预留房详情 Model类 </p>
 *
 */
public class ReserveManageDetailModel implements Serializable{
	/**
	 * Fixed so that serialized copies keep matching this class. All fields, including name, idcard
	 * and phone, are written whenever this object is serialized.
	 */
	private static final long serialVersionUID = 1L;
	
	private String etime;	//	"预留结束时间"
	private String gender;	//"性别，1=男，2=女"
	/**
	 * The only camel-case name here, with accessors getHouseName and setHouseName, while
	 * ReserveManageModel uses house_name, so a by-name mapping between the two will not pair them.
	 */
	private String houseName;	//"公寓名称"
	private String house_id;	//"房源ID"
	private String house_type;	//"房间类型，REFER=关注，SUBS=预定，CONT=签约/合同
	private String idcard;	//"身份证号"
	private String mark;	//"备注"
	/**
	 * Text, not a number, so any sum or comparison needs parsing and a plan for null or
	 * non-numeric input.
	 */
	private String money;	//"预定金"
	private String name;	//"租客姓名"
	private String phone;	//"手机号"
	private String rental_way;	//"租赁方式，1=整租，2=合租"
	private String reserve_id;	//"预定ID（关注ID）"
	private String room_id;	//"公公寓房号"
	private String source;	//"预留资源唯一ID"
	/**
	 * The codes run from 0 to 4 as text. A value such as "5" is stored without complaint, so
	 * readers must handle unknown codes.
	 */
	private String status;	//"目前预留状态，0=预定，1=退预定，2=签约，3=退房，4=欠款"
	private String stime;	//"预留开始时间"
	

	public String getEtime() {
		return etime;
	}
	public String getGender() {
		return gender;
	}
	public String getHouseName() {
		return houseName;
	}
	public String getHouse_id() {
		return house_id;
	}
	public String getHouse_type() {
		return house_type;
	}
	public String getIdcard() {
		return idcard;
	}
	public String getMark() {
		return mark;
	}
	public String getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getRental_way() {
		return rental_way;
	}
	public String getReserve_id() {
		return reserve_id;
	}
	public String getRoom_id() {
		return room_id;
	}
	public String getSource() {
		return source;
	}
	public String getStatus() {
		return status;
	}
	public String getStime() {
		return stime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRental_way(String rental_way) {
		this.rental_way = rental_way;
	}
	public void setReserve_id(String reserve_id) {
		this.reserve_id = reserve_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	
}

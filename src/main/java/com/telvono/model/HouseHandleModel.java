/*
 * Describes one room operation request as a serializable bean: house id, rental way, house name
 * and type, original status, reserved flag, room id, entity id, and the button type that picked
 * the action. All nine instance fields are Strings with plain accessors, so the values that type
 * or isYd may take are set by the code that reads them.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 房间操作实体  电话反馈  代看  禁用  查账 类型
 *
 */
public class HouseHandleModel implements Serializable{

	private static final long serialVersionUID = 1L;

	private String houseId; 
	private String rentalWay;
	private String houseName;
	private String houseType;
	private String originStatus;
	private String isYd;//是否已经预定
	private String roomId;
	/**
	 * entityId is kept apart from houseId and roomId, and nothing here links or checks them
	 * against each other.
	 */
	private String entityId;
	private String type;//按钮类型
	
	public String getEntityId() {
		return entityId;
	}
	public String getHouseId() {
		return houseId;
	}
	public String getHouseName() {
		return houseName;
	}
	public String getHouseType() {
		return houseType;
	}
	public String getIsYd() {
		return isYd;
	}
	public String getOriginStatus() {
		return originStatus;
	}
	public String getRentalWay() {
		return rentalWay;
	}
	public String getRoomId() {
		return roomId;
	}
	public String getType() {
		return type;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public void setIsYd(String isYd) {
		this.isYd = isYd;
	}
	public void setOriginStatus(String originStatus) {
		this.originStatus = originStatus;
	}
	public void setRentalWay(String rentalWay) {
		this.rentalWay = rentalWay;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}

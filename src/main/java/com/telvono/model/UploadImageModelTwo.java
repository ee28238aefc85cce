/*
 * Same upload parameters as the single-room variant except that room_id is a list, so it and
 * room_ids each hold list references passed in by the caller, neither checked nor copied.
 */
package com.telvono.model;

import java.util.List;

/**
 * 功能描述：上传图片传的参数实体
 * 
 */
public class UploadImageModelTwo {

	private String house_id;
	private List<String> room_id;
	private List<String> room_ids;

	public String getHouse_id() {
		return house_id;
	}

	public List<String> getRoom_id() {
		return room_id;
	}
	
	public List<String> getRoom_ids() {
		return room_ids;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public void setRoom_id(List<String> room_id) {
		this.room_id = room_id;
	}

	public void setRoom_ids(List<String> room_ids) {
		this.room_ids = room_ids;
	}

}

/*
 * Serializable pair of an area id and its name, both null until set.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 区域：Public/getAreaList/ 的一行。
 */
public class CommunityAreaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String area_id;
	private String name;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

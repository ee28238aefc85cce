/*
 * Serializable pair of a business-district id and its name, both null until their setters run.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 商圈：Public/getBusinessList/ 的一行。
 */
public class CommunityBusinessModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String business_id;
	private String name;

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

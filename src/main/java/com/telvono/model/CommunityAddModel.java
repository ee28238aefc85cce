/*
 * Serializable pair of the new community's id and name; each is null until its setter runs, and
 * the getters return whatever was set.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 新增小区：Community/add/ 的结果。
 */
public class CommunityAddModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String communityId;
	private String communityName;

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

}

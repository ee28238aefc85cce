/*
 * Groups the HouseListItemModel houses of one community under that community's id and name, as a
 * serializable bean.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseListModel  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String community_id;
	private String community_name;
	/**
	 * The list starts empty so houses can be added at once; setList swaps in the caller's list,
	 * including null.
	 */
	private List<HouseListItemModel> list = new ArrayList<HouseListItemModel>();

	public String getCommunity_id() {
		return community_id;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public List<HouseListItemModel> getList() {
		return list;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}

	public void setList(List<HouseListItemModel> list) {
		this.list = list;
	}

}

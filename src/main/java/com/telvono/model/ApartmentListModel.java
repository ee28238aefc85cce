/*
 * Groups a list of FloorApartmentModel entries under a flat id and name, and can be passed through
 * Java serialization.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApartmentListModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flat_id;

	private String flat_name;
	/**
	 * Starts as an empty ArrayList, so a new instance reports size 0 instead of null; only
	 * setList(null) can make it null again.
	 */
	private List<FloorApartmentModel> list = new ArrayList<>();

	public String getFlat_id() {
		return flat_id;
	}

	public String getFlat_name() {
		return flat_name;
	}

	public List<FloorApartmentModel> getList() {
		return list;
	}

	public void setFlat_id(String flat_id) {
		this.flat_id = flat_id;
	}

	public void setFlat_name(String flat_name) {
		this.flat_name = flat_name;
	}

	public void setList(List<FloorApartmentModel> list) {
		this.list = list;
	}

}

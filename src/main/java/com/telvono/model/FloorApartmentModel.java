/*
 * Groups the ItemApartmentModel entries of one floor under that floor's label, as a serializable
 * pair of a String and a list whose reference is stored and returned as given.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

public class FloorApartmentModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String floor;
	private List<ItemApartmentModel> data;

	public List<ItemApartmentModel> getData() {
		return data;
	}

	public String getFloor() {
		return floor;
	}

	public void setData(List<ItemApartmentModel> data) {
		this.data = data;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

}

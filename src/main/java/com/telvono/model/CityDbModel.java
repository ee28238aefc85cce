/*
 * Serializable holder for one community record: city and community ids, name, first letter and
 * coordinates, each with a plain getter and setter and each null until set.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 城市库中的一个小区（CityDbHelper 读出）。
 */
public class CityDbModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city_id;
	private String community_id;
	private String community_name;
	private String first_letter;
	/**
	 * Latitude and longitude are kept as strings, so a caller must parse them before doing any
	 * arithmetic.
	 */
	private String latitude;
	private String longitude;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}

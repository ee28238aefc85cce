/*
 * Holds one location result as independent mutable fields, each with a plain getter and setter.
 * Nothing here checks, derives or links one field from another: strings stay null and the two
 * coordinates stay 0.0 until set. Being Serializable, a whole result can travel as one object.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 定位结果。
 */
public class LocationModel implements Serializable {

	/**
	 * Fixed at 1L, so serialized forms keep matching this class across builds while its fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String city;
	private String cityCode;
	private String province;
	private String district;
	private String street;
	private String streetNumber;
	private String addStr;
	private String floor;
	/**
	 * Primitive doubles: an unset coordinate reads 0.0, which a caller cannot tell apart from a
	 * real zero.
	 */
	private double latitude;
	private double longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getAddStr() {
		return addStr;
	}

	public void setAddStr(String addStr) {
		this.addStr = addStr;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}

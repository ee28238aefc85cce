// Stand-in for Baidu's com.baidu.location.BDLocation (the real Baidu location SDK can't be had here):
// one location fix, with the getters and type constants that the app reads. LocationClient fills it.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	String time = "";
	int locType;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	float direction;
	String addrStr = "";
	int operators;
	String province = "";
	String city = "";
	String cityCode = "";
	String district = "";
	String street = "";
	String streetNumber = "";
	String floor;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getOperators() {
		return operators;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getFloor() {
		return floor;
	}

}

/*
 * Holds a city's id, name, shorthand and firstLetter as Strings, each set and read independently
 * with no checks; firstLetter is stored as given rather than taken from name.
 */
package com.telvono.model;

public class CityModel {
	private String city_id;
	private String name;
	private String shorthand;
	private String firstLetter;

	public String getCity_id() {
		return city_id;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public String getName() {
		return name;
	}

	public String getShorthand() {
		return shorthand;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setName(String name) {
		this.name = name;

	}

	public void setShorthand(String shorthand) {
		this.shorthand = shorthand;
	}
}

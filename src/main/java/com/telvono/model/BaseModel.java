/*
 * Serializable pair of an id and a display name, created empty or from both values.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 键值对：一个 id 与它的名称（JsonItemAdapter 的一行）。
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public BaseModel() {
	}

	public BaseModel(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Returns only the name, so widgets that render items by toString show the name, or null
		// when none is set.
		return name;
	}

}

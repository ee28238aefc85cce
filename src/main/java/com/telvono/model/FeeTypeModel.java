/*
 * Pairs a fee_type_id with its type_name, both Strings stored as given, and can go through Java
 * serialization under serialVersionUID 1.
 */
package com.telvono.model;

import java.io.Serializable;

public class FeeTypeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fee_type_id;
	private String type_name;

	public String getFee_type_id() {
		return fee_type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setFee_type_id(String fee_type_id) {
		this.fee_type_id = fee_type_id;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}

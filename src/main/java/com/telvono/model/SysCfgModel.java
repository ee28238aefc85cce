/*
 * Holds configuration values: one list of strings, one host string and nine fastjson JSONObject
 * maps, each read and written through plain accessors that return the stored reference. Nothing
 * here supplies defaults, so a getter returns null until its setter has run.
 */
package com.telvono.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SysCfgModel {
	private List<String> CHAOBIAO_ID_LIST;
	/**
	 * JSONObject is mutable, so a caller that puts or removes keys on a returned object changes
	 * the configuration held here for every later reader.
	 */
	private JSONObject FocusRoom_focus_room_type;
	private JSONObject House_PublicConfig;
	private JSONObject House_public_facilities;
	private JSONObject House_room_type;
	private JSONObject House_select_end_time;
	private JSONObject House_select_nex_pay_time;
	
	/**
	 * The only plain string in this class; it is returned exactly as set, with no trailing-slash
	 * or format handling.
	 */
	private String QINIU_IMAGE_HOST;
	private JSONObject Serial_payType;
	private JSONObject System_PayConfig;
	private JSONObject System_TrenchSouce;

	public List<String> getCHAOBIAO_ID_LIST() {
		return CHAOBIAO_ID_LIST;
	}

	public JSONObject getFocusRoom_focus_room_type() {
		return FocusRoom_focus_room_type;
	}

	public JSONObject getHouse_PublicConfig() {
		return House_PublicConfig;
	}

	public JSONObject getHouse_public_facilities() {
		return House_public_facilities;
	}

	public JSONObject getHouse_room_type() {
		return House_room_type;
	}

	public JSONObject getHouse_select_end_time() {
		return House_select_end_time;
	}

	public JSONObject getHouse_select_nex_pay_time() {
		return House_select_nex_pay_time;
	}

	

	public String getQINIU_IMAGE_HOST() {
		return QINIU_IMAGE_HOST;
	}

	public JSONObject getSerial_payType() {
		return Serial_payType;
	}

	public JSONObject getSystem_PayConfig() {
		return System_PayConfig;
	}

	public JSONObject getSystem_TrenchSouce() {
		return System_TrenchSouce;
	}

	public void setCHAOBIAO_ID_LIST(List<String> cHAOBIAO_ID_LIST) {
		// This works without "this." because the parameter name differs from the field only in the
		// case of its first letter. If the parameter were renamed to match the field exactly, the
		// line would assign the parameter to itself and leave the field unset. The same holds for
		// every setter below.
		CHAOBIAO_ID_LIST = cHAOBIAO_ID_LIST;
	}

	public void setFocusRoom_focus_room_type(JSONObject focusRoom_focus_room_type) {
		FocusRoom_focus_room_type = focusRoom_focus_room_type;
	}

	public void setHouse_PublicConfig(JSONObject house_PublicConfig) {
		House_PublicConfig = house_PublicConfig;
	}

	public void setHouse_public_facilities(JSONObject house_public_facilities) {
		House_public_facilities = house_public_facilities;
	}

	public void setHouse_room_type(JSONObject house_room_type) {
		House_room_type = house_room_type;
	}

	public void setHouse_select_end_time(JSONObject house_select_end_time) {
		House_select_end_time = house_select_end_time;
	}

	public void setHouse_select_nex_pay_time(JSONObject house_select_nex_pay_time) {
		House_select_nex_pay_time = house_select_nex_pay_time;
	}

	

	public void setQINIU_IMAGE_HOST(String qINIU_IMAGE_HOST) {
		QINIU_IMAGE_HOST = qINIU_IMAGE_HOST;
	}

	public void setSerial_payType(JSONObject serial_payType) {
		Serial_payType = serial_payType;
	}

	public void setSystem_PayConfig(JSONObject system_PayConfig) {
		System_PayConfig = system_PayConfig;
	}

	public void setSystem_TrenchSouce(JSONObject system_TrenchSouce) {
		System_TrenchSouce = system_TrenchSouce;
	}

}

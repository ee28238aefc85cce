/*
 * Background thread that serializes a HouseAddModel into one form body and posts it to
 * House/addHouse/. Each field is checked separately, and only non-null ones are appended, each
 * preceded by an ampersand, in a fixed order. RequestHelper.parseFirstResponse parses the reply
 * into UploadImageModelOne and delivers it through the caller's handler. An IOException prints its
 * trace and calls showNetworkError instead.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.HouseAddModel;
import com.telvono.model.UploadImageModelOne;
import com.telvono.util.CommonUtils;

import java.io.IOException;

/**
 * ClassName: AddHouseTask
 * @Description: 保存房源
 */
class AddHouseTask extends Thread {
	private final HouseAddModel house;
	private final Handler handler;
	
	AddHouseTask(HouseAddModel house, Handler handler) {
		super();
		this.house = house;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Grows by an ampersand plus one buildQueryString pair per present field; with only count
		// and area set, the body is ampersand, count pair, ampersand, area pair, and with no
		// fields set nothing is appended.
		String fromValues = "";
		try {
			if(null != house.getPublic_facilities()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("public_facilities", house.getPublic_facilities());
			}
			if(null != house.getCount()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("count", house.getCount());
			}
			if(null != house.getUnit()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("unit", house.getUnit());
			}
			if(null != house.getHall()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("hall", house.getHall());
			}
			if(null != house.getArea()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("area", house.getArea());
			}
			if(null != house.getRental_way()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("rental_way", house.getRental_way());
			}
			
			if(null != house.getPay()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("pay", house.getPay());
			}
			
			if(null != house.getDetain()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("detain", house.getDetain());
			}
			if(null != house.getMoney()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("money", house.getMoney());
			}
			if(null != house.getCommunity_id()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("community_id", house.getCommunity_id());
			}
			if(null != house.getToilet()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("toilet", house.getToilet());
			}
			if(null != house.getNumber()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("number", house.getNumber());
			}
			if(null != house.getCity_id()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("city_id", house.getCity_id());
			}
			if(null != house.getFloor()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("floor", house.getFloor());
			}
			if(null != house.getCustom_number()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("custom_number", house.getCustom_number());
			}
			if(null != house.getHouse_name()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("house_name", house.getHouse_name());
			}
			if(null != house.getHouse_id()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("house_id", house.getHouse_id());
			}
			if(null != house.getCost()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("cost", house.getCost());
			}
			// room_list is sent whenever it is non-null, even when it is empty.
			if(null != house.getRoom_list()) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("room_list", house.getRoom_list());
			}
			// fee_list must also have at least one element, so an empty fee list is left out of
			// the body entirely.
			if(null != house.getFee_list() && house.getFee_list().size()>0) {
				fromValues = fromValues+"&"+ CommonUtils.buildQueryString("fee_list", house.getFee_list());
			}
			
			// The request runs on this thread; the handler is reached only through
			// parseFirstResponse, so a failed request sends it no message from here.
			String responseString =  ApiClient.postApiRaw("House/addHouse/", fromValues);
			RequestHelper.parseFirstResponse(responseString, handler, UploadImageModelOne.class);
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
	}
}

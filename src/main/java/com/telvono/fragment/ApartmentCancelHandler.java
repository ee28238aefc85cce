/*
 * Handles a result message for MainApartmentFragment. When msg.what is 1 it shows a short toast
 * and broadcasts action_house_item carrying a HouseRefreshStatusModel with status "2" and is_yytz
 * "0", so receivers of that action can refresh the house item; every other what code is ignored.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class ApartmentCancelHandler extends Handler {

	final MainApartmentFragment apartment;
	
	ApartmentCancelHandler(MainApartmentFragment fragment){
		this.apartment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(apartment.activity, "撤销成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("action_house_item");
			HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
			statusModel.setStatus("2");
			statusModel.setIs_yytz("0");
			intent.putExtra("key_house_item_model", statusModel);
			apartment.activity.sendBroadcast(intent);
			break;
		}
	}
}

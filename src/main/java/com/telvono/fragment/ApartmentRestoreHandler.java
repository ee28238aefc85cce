/*
 * On msg.what 1, shows a short toast and broadcasts action_house_item with a
 * HouseRefreshStatusModel whose status is "1". Unlike the cancel handler, it leaves is_yytz unset;
 * every other what code is ignored.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class ApartmentRestoreHandler extends Handler {

	final MainApartmentFragment apartment;
	
	ApartmentRestoreHandler(MainApartmentFragment fragment){
		this.apartment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(apartment.activity, "恢复成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("action_house_item");
			HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
			statusModel.setStatus("1");
			intent.putExtra("key_house_item_model", statusModel);
			apartment.activity.sendBroadcast(intent);
			break;
		}
	}
}

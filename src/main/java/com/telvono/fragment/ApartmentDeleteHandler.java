package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

/**
 * Reply of an apartment room's delete (Room/setRoomStatus with delete=1): what 1 tells the user and
 * sends the refresh broadcast with is_delete "1".
 */
class ApartmentDeleteHandler extends Handler {

	final MainApartmentFragment apartment;

	ApartmentDeleteHandler(MainApartmentFragment fragment) {
		this.apartment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(apartment.activity, "房间删除成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("action_house_item");
			HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
			statusModel.setIs_delete("1");
			intent.putExtra("key_house_item_model", statusModel);
			apartment.activity.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
}

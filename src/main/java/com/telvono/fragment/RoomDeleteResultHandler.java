/*
 * Reacts to a successful room delete (message 1) with a toast and an action_house_item broadcast.
 * Its HouseRefreshStatusModel has is_delete set to "1", which sets it apart from the status-only
 * model sent after an exit.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class RoomDeleteResultHandler extends Handler {
	final MainHouseFragment fragment;

	RoomDeleteResultHandler(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(fragment.activity, "房间删除成功", Toast.LENGTH_SHORT).show();
			Intent broadcastIntent = new Intent("action_house_item");
			HouseRefreshStatusModel refreshModel = new HouseRefreshStatusModel();
			refreshModel.setIs_delete("1");
			broadcastIntent.putExtra("key_house_item_model", refreshModel);
			fragment.activity.sendBroadcast(broadcastIntent);
			break;
		default:
			break;
		}
	}
}

/*
 * Handles the move-out reply for MainApartmentFragment's current room. On what 1 it shows a toast
 * and broadcasts action_house_item carrying a HouseRefreshStatusModel with status "1". It then
 * calls RequestHelper.startFileUpload with a new DepositFeeHandler, "2", "0" and the room id, and
 * that handler opens the fee screen.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.model.HouseRefreshStatusModel;

class MoveOutHandler extends Handler {
	final MainApartmentFragment fragment;
	MoveOutHandler(MainApartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText( fragment.activity, "退租成功", Toast.LENGTH_SHORT).show();
				Intent intent =  new Intent("action_house_item");	//刷新房态
				HouseRefreshStatusModel hrsm = new HouseRefreshStatusModel();
				hrsm.setStatus("1");
				intent.putExtra("key_house_item_model", hrsm);
				fragment.activity.sendBroadcast(intent);	
				//退租成功后获取押金，再跳到确认退租费用页面
				RequestHelper.startFileUpload(new DepositFeeHandler( this), "2", "0", fragment.houseModel.getRoomId());
				break;
			default:
				break;
			}
		}
	}

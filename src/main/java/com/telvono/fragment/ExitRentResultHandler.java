/*
 * Handles the result of an exit-rent request. On message 1 it confirms with a toast and broadcasts
 * a house-item refresh. It then requests the room's contract so DepositFinanceHandler can open the
 * move-out finance page.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.request.RequestHelper;

class ExitRentResultHandler extends Handler {
	final MainHouseFragment fragment;

	ExitRentResultHandler(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	/*
	 * 退租成功后接着启动退租财务页面
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(fragment.activity, "退租成功", Toast.LENGTH_SHORT).show();
			// Receivers of action_house_item get a HouseRefreshStatusModel with status "1" under
			// the same extra key RoomDeleteResultHandler uses with is_delete.
			Intent broadcastIntent = new Intent("action_house_item");
			HouseRefreshStatusModel refreshModel = new HouseRefreshStatusModel();
			refreshModel.setStatus("1");
			broadcastIntent.putExtra("key_house_item_model", refreshModel);
			fragment.activity.sendBroadcast(broadcastIntent);
			/*
			 * 启动退租财务页面
			 */
			Handler depositFinanceHandler = new DepositFinanceHandler(this);
			// 获取房间的租约
			RequestHelper.startFileUpload(depositFinanceHandler, "1", fragment.houseHandle.getHouseId(), fragment.houseHandle.getRoomId());
			break;
		default:
			break;
		}
	}
}

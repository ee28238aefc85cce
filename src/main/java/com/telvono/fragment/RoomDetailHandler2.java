/*
 * First step of the check-in chain. On message 1 it takes the room's reservation list, creates an
 * empty contract and a type "1" finance record, and keys the record to the room for shared rent or
 * to the house with room id "0". It then requests the house-room detail, passing all three to
 * RoomDetailCallbackHandler.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;

import java.util.List;

class RoomDetailHandler2 extends Handler {
	final MainHouseFragment fragment;

	RoomDetailHandler2(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	/*
	 * 获取到房间的预约信息后启动入住合同页面
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The contract and finance record are shared objects that later handlers keep filling
			// in.
			final TenantContractDetailModel contract = new TenantContractDetailModel();
			final List<ReserveListModel> reserveList = (List<ReserveListModel>) msg.obj;
			final FinanceDetailModel financeDetail = new FinanceDetailModel();
			financeDetail.setType("1");
			financeDetail.setHouseName(fragment.houseHandle.getHouseName());
			financeDetail.setHouse_type("1");
			if ("合租".equals(fragment.currentRentWay)) {
				financeDetail.setHouse_id(fragment.houseHandle.getHouseId());
				financeDetail.setRoom_id(fragment.houseHandle.getRoomId());
			} else {
				financeDetail.setHouse_id(fragment.houseHandle.getHouseId());
				financeDetail.setRoom_id("0");
			}

			Handler roomDetailCallbackHandler = new RoomDetailCallbackHandler(this, contract, reserveList, financeDetail);
			// Shared rent asks for the selected room with mode "1"; whole rent passes no room id
			// and mode "2".
			if ("合租".equals(fragment.currentRentWay)) {
				RequestHelper.startHouseRoomDetail(roomDetailCallbackHandler, fragment.houseHandle.getHouseId(), fragment.houseHandle.getRoomId(), "1");
			} else {
				RequestHelper.startHouseRoomDetail(roomDetailCallbackHandler, fragment.houseHandle.getHouseId(), null, "2");
			}
			break;
		default:
			break;
		}
	}
}

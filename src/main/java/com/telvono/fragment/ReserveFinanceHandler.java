/*
 * Starts the refund flow for a room's reservations on message 1. A type "2" finance record is
 * keyed to the room for shared rent, or to the house with room id "0". With several reservations
 * the user picks one in ReserveCbChooseActivity. With exactly one, the record is filled in here
 * and FinanceAddActivity opens in ExitReserve mode; an empty list starts nothing.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.ReserveCbChooseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ReserveFinanceHandler extends Handler {
	final MainHouseFragment fragment;

	ReserveFinanceHandler(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	/*
	 * 获取当前房间的预约后启动退预约财务页面
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			List<ReserveListModel> reserveList = (List<ReserveListModel>) msg.obj;
			FinanceDetailModel financeDetail = new FinanceDetailModel();
			financeDetail.setType("2");
			financeDetail.setHouseName(fragment.houseHandle.getHouseName());
			financeDetail.setHouse_type("1");
			// 合租房间
			if ("合租".equals(fragment.currentRentWay)) {
				financeDetail.setHouse_id(fragment.houseHandle.getHouseId());
				financeDetail.setRoom_id(fragment.houseHandle.getRoomId());
			} else {
				financeDetail.setHouse_id(fragment.houseHandle.getHouseId());
				financeDetail.setRoom_id("0");
			}
			if (reserveList.size() > 1) {
				Intent intent = new Intent(fragment.activity, ReserveCbChooseActivity.class);
				// At this point the record has no source, source id or fee list yet.
				intent.putExtra("reserve_manage_model", (Serializable) reserveList);
				intent.putExtra("finance_detail_model", financeDetail);
				fragment.startActivity(intent);
			} else if (reserveList.size() == 1) {
				ReserveListModel reserveModel = reserveList.get(0);
				// The record's source is unsubscribe and its source id is the reservation id,
				// which is also sent in reserve_id_list.
				financeDetail.setSource("unsubscribe");
				financeDetail.setSource_id(reserveModel.getReserve_id());
				FeeModel deposit = new FeeModel();
				// Takes the id of the first fee type named 定金; without a match the fee carries
				// only the reservation's money.
				for (FeeTypeModel feeType : TelvonoApplication.getFeeTypes()) {
					if ("定金".equals(feeType.getType_name())) {
						deposit.setFee_type_id(feeType.getFee_type_id());
						break;
					}
				}
				deposit.setMoney(reserveModel.getMoney());

				List<FeeModel> feeList = new ArrayList<FeeModel>();
				List<String> reserveIds = new ArrayList<String>();
				reserveIds.add(reserveModel.getReserve_id());
				feeList.add(deposit);
				financeDetail.setFee_list(feeList);
				Intent intent = new Intent(fragment.activity, FinanceAddActivity.class);
				intent.putExtra("reserve_id_list", (Serializable) reserveIds);
				intent.putExtra("finance_detail_model", financeDetail);
				intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.ExitReserve);
				fragment.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}

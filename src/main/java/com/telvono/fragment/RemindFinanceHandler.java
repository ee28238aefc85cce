/*
 * Opens FinanceAddActivity to collect a fee for the tenant contract that RemindRefreshHandler
 * stored in the owner fragment, using the fee list carried in msg.obj. It acts on every message
 * whatever its what code. It then re-enables the remind list that RemindListFragment disabled when
 * the rent request began.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.ui.FinanceAddActivity;

import java.util.List;

class RemindFinanceHandler extends Handler {

	final RemindListFragment owner;

	RemindFinanceHandler(RemindListFragment fragment) {
		this.owner = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(owner.activity, FinanceAddActivity.class);
		intent.putExtra("finance_add_from",
				FinanceAddFragment.FinanceAddFrom.CollectFee); // 从租客合同添加财务数据
		intent.putExtra("contract_id", owner.contractDetail.getContract_id());

		FinanceDetailModel model = new FinanceDetailModel();
		model.setType("1");
		model.setSource("tenant_contract");
		model.setSource_id(owner.contractDetail.getContract_id());
		model.setHouseName(owner.houseHandle.getHouseName());
		model.setHouse_type(owner.contractDetail.getHouse_type());
		// The contract type picks the ids. Type "1" uses the house id with room "0"; type "2" uses
		// both the house id and the room id; type "4" uses house "0" with the room id. Any other
		// type leaves both ids unset, and a null type throws NullPointerException.
		if (owner.contractDetail.getType().equals("1")) {
			// 整租
			model.setHouse_id(owner.contractDetail.getHouse_id());
			model.setRoom_id("0");
		} else if (owner.contractDetail.getType().equals("2")) {
			// 合租
			model.setHouse_id(owner.contractDetail.getHouse_id());
			model.setRoom_id(owner.contractDetail.getRoom_id());
		} else if (owner.contractDetail.getType().equals("4")) {
			// 经纪
			model.setHouse_id("0");
			model.setRoom_id(owner.contractDetail.getRoom_id());
		}

		List<FeeModel> feeList = (List<FeeModel>) msg.obj;
		model.setFee_list(feeList);
		intent.putExtra("finance_detail_model", model);
		owner.startActivity(intent);

		// Re-enabling comes after startActivity, so the list accepts taps again only once the
		// finance form has been launched.
		owner.remindList.setEnabled(true);
	}
}

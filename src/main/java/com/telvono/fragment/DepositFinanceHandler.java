/*
 * Turns a fetched tenancy contract into a move-out finance record and opens the finance-add screen
 * for it. It acts on message 1 and reads the house or room identity from the fragment reached
 * through its owning ExitRentResultHandler. It therefore relies on that fragment still holding the
 * selection it had when the exit request was made. The record carries one fee entry whose amount
 * is the contract deposit.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.ui.FinanceAddActivity;

import java.util.ArrayList;
import java.util.List;

class DepositFinanceHandler extends Handler {
	final ExitRentResultHandler owner;

	DepositFinanceHandler(ExitRentResultHandler handler) {
		owner = handler;
	}

	/*
	 * 获取到租约之后启动退租财务页面
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			TenantContractDetailModel contract = (TenantContractDetailModel) msg.obj;
			FinanceDetailModel financeDetail = new FinanceDetailModel();
			financeDetail.setType("2");
			financeDetail.setSource("reserve");
			financeDetail.setHouseName(owner.fragment.houseHandle.getHouseName());
			financeDetail.setHouse_type("1");
			List<FeeModel> feeList = new ArrayList<FeeModel>();
			FeeModel staticsFeeModel = new FeeModel();
			// Takes the id of the first fee type named 押金; if none matches, the fee has no type id
			// but still carries the deposit amount.
			for (FeeTypeModel feeType : TelvonoApplication.getFeeTypes()) {
				if ("押金".equals(feeType.getType_name())) {
					staticsFeeModel.setFee_type_id(feeType.getFee_type_id());
					break;
				}
			}
			staticsFeeModel.setMoney(contract.getDeposit());
			feeList.add(staticsFeeModel);
			financeDetail.setFee_list(feeList);
			// rental_id is the room id for shared rooms and the house id otherwise; whole-rent
			// records get room id "0".
			String rental_id;
			// 合租房间
			if ("合租".equals(owner.fragment.currentRentWay)) {
				financeDetail.setHouse_id(owner.fragment.houseHandle.getHouseId());
				rental_id = owner.fragment.houseHandle.getRoomId();
				financeDetail.setRoom_id(rental_id);
			} else {
				rental_id = owner.fragment.houseHandle.getHouseId();
				financeDetail.setHouse_id(rental_id);
				financeDetail.setRoom_id("0");
			}
			// Replaces the source set above, so the record leaves as out_tenancy with the rental
			// id as its source id.
			financeDetail.setSource("out_tenancy");
			financeDetail.setSource_id(rental_id);
			Intent intent = new Intent(owner.fragment.activity, FinanceAddActivity.class);
			intent.putExtra("finance_detail_model", financeDetail);
			intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.ExitRent);
			intent.putExtra("contract_id", contract.getContract_id());
			owner.fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
}

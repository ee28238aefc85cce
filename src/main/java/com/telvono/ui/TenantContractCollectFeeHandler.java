/*
 * Opens the finance-add screen to collect fees for the contract shown in the detail activity. On
 * any message it builds a FinanceDetailModel from activity.contractDetail and the fee list in
 * msg.obj. It stores that model on the activity, passes it in the intent, and then makes the
 * end-contract button clickable again.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;

import java.util.List;

class TenantContractCollectFeeHandler extends Handler {

	TenantContractDetailActivity activity;

	TenantContractCollectFeeHandler(TenantContractDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(activity, FinanceAddActivity.class);
		intent.putExtra("finance_add_from", FinanceAddFrom.CollectFee);
		// 合同id
		intent.putExtra("contract_id", activity.contractDetail.getContract_id());
		activity.financeDetail = new FinanceDetailModel();
		activity.financeDetail.setType("1");
		activity.financeDetail.setSource("tenant_contract");
		activity.financeDetail.setSource_id(activity.contractDetail
				.getContract_id());
		activity.financeDetail.setHouseName(activity.getHouseName());
		activity.financeDetail
				.setHouse_type(activity.contractDetail.getHouse_type());

		// The contract type picks the house and room ids. Type "1" uses the house id with room
		// "0", "2" uses both ids, and "4" uses the room id with house "0"; any other type leaves
		// both unset. contractDetail and its type must be non-null here.
		if (activity.contractDetail.getType().equals("1")) {
			activity.financeDetail.setHouse_id(activity.contractDetail
					.getHouse_id());
			activity.financeDetail.setRoom_id("0");

		} else if (activity.contractDetail.getType().equals("2")) {
			activity.financeDetail.setHouse_id(activity.contractDetail
					.getHouse_id());
			activity.financeDetail.setRoom_id(activity.contractDetail
					.getRoom_id());

		} else if (activity.contractDetail.getType().equals("4")) {
			activity.financeDetail.setHouse_id("0");
			activity.financeDetail.setRoom_id(activity.contractDetail
					.getRoom_id());
		}

		// 费用列表
		List<FeeModel> fees = (List<FeeModel>) msg.obj;
		activity.financeDetail.setFee_list(fees);
		intent.putExtra("finance_detail_model", activity.financeDetail);

		activity.startActivity(intent);
		// The button becomes clickable again only after the finance screen has been started.
		activity.endContractButton.setClickable(true);
	}
}

/*
 * Turns the ArrearageDetailModel carried in msg.obj into a new income FinanceDetailModel with one
 * fee line for the owed amount. It then opens FinanceAddActivity in SettleMoney mode, passing that
 * model together with the activity's financeDetail. It reads arrearageDetail, arrearageItem and
 * financeDetail from the activity. Once the screen has been started, it makes confirmButton
 * clickable again.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.model.ArrearageDetailModel;
import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;

import java.util.ArrayList;
import java.util.List;

class ArrearageDetailHandler2 extends Handler {
	final FinanceArrearageDetailActivity activity;
	ArrearageDetailHandler2(FinanceArrearageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ArrearageDetailModel detail = (ArrearageDetailModel) msg.obj;
		
		FinanceDetailModel financeDetailModel = new FinanceDetailModel();
		financeDetailModel.setType("1");

		String house_id = detail.getHouse_id();
		String room_id = detail.getRoom_id();
		
		// The type is "2" only when house_id is "0" and room_id is present and not "0"; for
		// example house_id "0" with room_id "15" gives "2", while house_id "7" gives "1".
		String house_type = "1";
		if (house_id != null && house_id.equals("0")
				&& room_id != null && !room_id.equals("0")) {
			house_type = "2";
		}
		
		if (house_type == null || (!house_type.equals("2")) && !house_type.equals("1")) {
			financeDetailModel.setHouseName("非房间流水");
		} else {
			financeDetailModel.setHouse_type(house_type);
			if (house_type.equals("1")) { //整租或合租
				String rental = detail.getRental_way();
				// Rental way "1" names a single room and sets both ids, while "2" names the whole
				// house and sets room id "0"; a null or any other value sets no name and no ids.
				if (rental != null && rental.equals("1")) {
					financeDetailModel.setHouseName(detail.getH_name() + detail.getR_custom_num() + "号");
					financeDetailModel.setHouse_id(detail.getHouse_id());
					financeDetailModel.setRoom_id(detail.getRoom_id());
				} else if (rental != null && rental.equals("2")) {
					financeDetailModel.setHouseName(detail.getH_name());
					financeDetailModel.setHouse_id(detail.getHouse_id());
					financeDetailModel.setRoom_id("0");
				}
			} else if (house_type.equals("2")) { // 公寓
				financeDetailModel.setHouseName(detail.getFlat_name() + detail.getFloor() + "楼" + detail.getRf_custom_num() + "号");
				// For this type the room id is sent as house_id, and room_id is "0".
				financeDetailModel.setHouse_id(detail.getRoom_id());
				financeDetailModel.setRoom_id("0");
			}
		}
		
		List<FeeModel> fee_list = new ArrayList<FeeModel>();
		FeeModel feeModel = new FeeModel();
		fee_list.add(feeModel);
		financeDetailModel.setFee_list(fee_list);
		// The amount comes from the activity's arrearageDetail and the serial detail id from its
		// arrearageItem, not from the message's model.
		feeModel.setMoney(activity.arrearageDetail.getReceivable());
		feeModel.setName("欠费");
		feeModel.setSerial_detail_id(activity.arrearageItem.getSn_id());

		// Takes the first config key whose name equals the arrears label; if none matches, the fee
		// keeps no fee type id.
		for (String fee_type_id : TelvonoApplication.getConfigMap().keySet()) {
			if (TelvonoApplication.getConfigMap().get(fee_type_id).equals("欠费")) {
				feeModel.setFee_type_id(fee_type_id);
				break;
			}
		}
		
		financeDetailModel.setPay_time(detail.getPay_time());
		financeDetailModel.setSerial_id(detail.getSn_id());
		financeDetailModel.setReceivable(detail.getReceivable());
		financeDetailModel.setMoney(detail.getMoney());
		financeDetailModel.setStatus("0");

		Intent i = new Intent(activity, FinanceAddActivity.class);
		i.putExtra("finance_add_from", FinanceAddFrom.SettleMoney);
		i.putExtra("finance_detail_model", activity.financeDetail);
		i.putExtra("finance_detail_model_of_arrearage", financeDetailModel);
		activity.startActivity(i);
		
		activity.confirmButton.setClickable(true);
	}
}

/*
 * On msg.what 1, turns the TenantContractDetailModel in msg.obj into a FinanceDetailModel for
 * collecting rent, with one fee line. It opens TenantContractAddActivity tagged ReceiveRent. The
 * house name, and for type 1 contracts the house id, come from the owner's current houseHandle;
 * the other ids come from the contract.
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
import com.telvono.ui.TenantContractAddActivity;

import java.util.ArrayList;
import java.util.List;

class RemindReceiveRentHandler extends Handler{

	final RemindListFragment owner;

	RemindReceiveRentHandler(RemindListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(owner.activity, TenantContractAddActivity.class);
			TenantContractDetailModel tenantContractDetailModel = (TenantContractDetailModel)msg.obj;
			FinanceDetailModel fdModel = new FinanceDetailModel();
			// Type "2" with source "reserve" sets this form apart from the deposit form in
			// ApartmentContractHandler, which uses type "1".
			fdModel.setType("2");
			fdModel.setSource("reserve");
			fdModel.setHouseName(owner.houseHandle.getHouseName());
			// House type starts as "1" and is changed to "2" only in the final else branch below.
			fdModel.setHouse_type("1");
			
			List<FeeModel> feeList = new ArrayList<FeeModel>();
			FeeModel feeModel = new FeeModel();
			List<FeeTypeModel> feeTypeList = TelvonoApplication.getFeeTypes();
			// Takes the id of the first fee type named "租金". Without a match, this loop leaves the
			// fee's type id unset.
			for (FeeTypeModel feeTypeModel : feeTypeList) {
				if("租金".equals(feeTypeModel.getType_name())){
					feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
					break;
				}
			}
			feeModel.setMoney(tenantContractDetailModel.getDeposit());
			feeList.add(feeModel);
			fdModel.setFee_list(feeList);
			// Type 1 takes the house id from houseHandle, not from the contract. Any type other
			// than 1 or 2 is an apartment room: house type "2", house id "0" and the contract's
			// room id.
			if("2".equals(tenantContractDetailModel.getType())){  //type  1总租，2 合租，4 经纪
				fdModel.setHouse_id(tenantContractDetailModel.getHouse_id());
				fdModel.setRoom_id(tenantContractDetailModel.getRoom_id());
			}else if("1".equals(tenantContractDetailModel.getType())){
				fdModel.setHouse_id(owner.houseHandle.getHouseId());
				fdModel.setRoom_id("0");
			}else{
				fdModel.setHouse_type("2");
				fdModel.setHouse_id("0");
				fdModel.setRoom_id(tenantContractDetailModel.getRoom_id());
			}
			intent.putExtra("finance_detail_model", fdModel);
			intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.ReceiveRent);
			owner.startActivity(intent);
			break;
		}
	}
}

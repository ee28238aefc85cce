/*
 * Turns a fetched TenantContractDetailModel (msg.what 1) into the inputs of
 * TenantContractAddActivity. It stamps the contract with the room id, type and house name of the
 * fragment's houseModel, builds a FinanceDetailModel with one deposit fee line, and starts the
 * activity with both models. When the old contract's dead_line is still in the future, the intent
 * is also tagged as a relet.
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

class ApartmentContractHandler extends Handler{

	final MainApartmentFragment apartment;
	
	ApartmentContractHandler(MainApartmentFragment fragment){
		this.apartment = fragment;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(apartment.activity, TenantContractAddActivity.class);
			TenantContractDetailModel detailModel = (TenantContractDetailModel)msg.obj;
			detailModel.setRoom_id(apartment.houseModel.getRoomId());
			detailModel.setType(apartment.houseModel.getType());
			detailModel.setHouseName(apartment.houseModel.getHouseName());
			
			FinanceDetailModel fdModel = new FinanceDetailModel();
			fdModel.setType("1");
			fdModel.setHouseName(apartment.houseModel.getHouseName());
			fdModel.setHouse_type("2");
			
			List<FeeModel> feeList = new ArrayList<FeeModel>();
			FeeModel feeModel = new FeeModel();
			
			List<FeeTypeModel> feeTypeList = TelvonoApplication.getFeeTypes();
			// Takes the id of the first fee type whose name equals "押金". If no fee type matches,
			// this loop never sets the fee's type id.
			for (FeeTypeModel feeTypeModel : feeTypeList) {
				if("押金".equals(feeTypeModel.getType_name())){
					feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
					break;
				}
			}
			feeModel.setMoney(detailModel.getDeposit());
			feeList.add(feeModel);
			fdModel.setFee_list(feeList);
			fdModel.setHouse_type("2");
			fdModel.setHouse_id("0");
			fdModel.setRoom_id(apartment.houseModel.getRoomId());
			// dead_line is held in seconds and multiplied by 1000 to compare with
			// currentTimeMillis, so 1700000000 becomes 1700000000000 ms. Long.valueOf throws
			// NumberFormatException on a null or non-numeric value.
			long dead_line = Long.valueOf(detailModel.getDead_line()) * 1000;
			if(System.currentTimeMillis() < dead_line){ //续租
				intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Relet);
			}
			// The new signing time is the old dead_line plus 86400 seconds (one day), so
			// 1700000000 becomes 1700086400. This must run before dead_line is nulled on the next
			// line, because it reads that value.
			detailModel.setSigning_time(String.valueOf(Long.valueOf(detailModel.getDead_line()) + 3600 * 24));
			detailModel.setDead_line(null);
			
			intent.putExtra("finance_detail_model", fdModel);
			intent.putExtra("tenant_contract_detail_model", detailModel);
			apartment.startActivity(intent);
			break;
		}
	}
}

/*
 * Turns the deposit reply for a room that was moved out into a prefilled finance entry and opens
 * FinanceAddActivity. On what 1 it reads the TenantContractDetailModel, builds a
 * FinanceDetailModel for the fragment's current room with a single fee equal to the deposit, marks
 * it with source out_tenancy, and starts the activity with the ExitRent origin and the contract
 * id. It reaches the fragment through the MoveOutHandler that created it.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.ui.FinanceAddActivity;

import java.util.ArrayList;
import java.util.List;

class DepositFeeHandler extends Handler {
	final MoveOutHandler moveOut;
	DepositFeeHandler(MoveOutHandler moveOut) {
		this.moveOut = moveOut;
	}

	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:	//获取退租押金，成功后直接跳至费用管理界面
				TenantContractDetailModel tcdm = (TenantContractDetailModel) msg.obj;
				//构造流水数据
				Intent intent;
				FinanceDetailModel financeDetail = new FinanceDetailModel();
				financeDetail.setType("2");	//用来区分是出租还是退租
				financeDetail.setHouseName(moveOut.fragment.houseModel.getHouseName());	//房间名字
				financeDetail.setHouse_type("2");	//房间类型
				
				List<FeeModel> feelst = new ArrayList<FeeModel>();
				FeeModel fTmpM = new FeeModel();
				//费用类型
				for(FeeTypeModel ftm:TelvonoApplication.getFeeTypes()){
					if("押金".equals( ftm.getType_name())){
						fTmpM.setFee_type_id( ftm.getFee_type_id());
						break;
					}
				}
				fTmpM.setMoney( tcdm.getDeposit());	//费用
				feelst.add( fTmpM);
				
				financeDetail.setFee_list( feelst);
				// The type is set again to "2", the same value set above.
				financeDetail.setHouse_type("2");
				financeDetail.setHouse_id("0");
				String roomId = moveOut.fragment.houseModel.getRoomId();
				financeDetail.setRoom_id(roomId);
				financeDetail.setSource("out_tenancy");
				// The room id serves as both room_id and source_id.
				financeDetail.setSource_id(roomId);
				intent = new Intent(moveOut.fragment.activity,FinanceAddActivity.class);
				intent.putExtra("finance_detail_model", financeDetail);
				intent.putExtra("finance_add_from",FinanceAddFrom.ExitRent);	//退租
				intent.putExtra("contract_id",tcdm.getContract_id());
				moveOut.fragment.startActivity( intent);
				break;
			default:
				break;
			}
		}
	}

/*
 * Takes the reservation list for the fragment's current room and routes the user to cancelling a
 * reservation. A FinanceDetailModel is filled with the room data first. With more than one
 * reservation, ReserveCbChooseActivity opens with the whole list; with exactly one,
 * FinanceAddActivity opens directly with that reservation's money as the single fee and the
 * ExitReserve origin. An empty list opens nothing.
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
import com.telvono.model.ReserveListModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.ReserveCbChooseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ReserveCheckoutHandler extends Handler {
	final MainApartmentFragment fragment;
	ReserveCheckoutHandler(MainApartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			List<ReserveListModel> reserveLst;
			FinanceDetailModel financeDetail;
			ReserveListModel reserveItem;
			FeeModel financeFee;	//定金（预订转租）
			List<FeeModel> financeFeeLst;	//定金（预订转租）
			List<String> reserveIdLst;
			switch (msg.what) {
			case 1:	//查询预订信息
				// The list must not be null, because size() is called on it without a check.
				reserveLst = (List<ReserveListModel>) msg.obj;
				//构造数据
				financeDetail = new FinanceDetailModel();
				financeDetail.setType("2");	//协议类型（退预订的协议类型）
				financeDetail.setHouseName(fragment.houseModel.getHouseName());
				financeDetail.setHouse_type("2");	//房间类型
				financeDetail.setHouse_id("0");
				financeDetail.setRoom_id(fragment.houseModel.getRoomId());
				if(reserveLst.size()>1){
					intent = new Intent(fragment.activity, ReserveCbChooseActivity.class);
					// The list is cast to Serializable, so its concrete type must implement it or
					// a ClassCastException is thrown here.
					intent.putExtra("reserve_manage_model", (Serializable) reserveLst);
					intent.putExtra("finance_detail_model", financeDetail);
					fragment.startActivity( intent);
				}else if(reserveLst.size()==1){
					//只有一个预订时，直接跳到【确认退预订费用】页面，并且将定金带出
					reserveItem = reserveLst.get(0);
					// Source and source id are only set in the single-reservation branch; the
					// chooser receives the model without them.
					financeDetail.setSource("unsubscribe");	//订单来源（退预订）
					financeDetail.setSource_id(reserveItem.getReserve_id());	//来源id，预订id
					financeFee = new FeeModel();
					//费用类型
					for(FeeTypeModel ftm:TelvonoApplication.getFeeTypes()){
						if("定金".equals( ftm.getType_name())){
							financeFee.setFee_type_id( ftm.getFee_type_id());
							break;
						}
					}
					financeFee.setMoney( reserveItem.getMoney());
					financeFeeLst = new ArrayList<FeeModel>();
					reserveIdLst = new ArrayList<String>();
					// The single reservation id is wrapped in a list, the same extra shape
					// ReserveManageHandler sends.
					reserveIdLst.add( reserveItem.getReserve_id());
					financeFeeLst.add( financeFee);
					financeDetail.setFee_list( financeFeeLst);
					intent = new Intent( fragment.activity, FinanceAddActivity.class);
					intent.putExtra("reserve_id_list", 
							(Serializable) reserveIdLst);
					intent.putExtra("finance_detail_model", financeDetail);
					intent.putExtra("finance_add_from", FinanceAddFrom.ExitReserve);
					fragment.startActivity( intent);
				}
				break;
			default:
				break;
			}
		}
	}

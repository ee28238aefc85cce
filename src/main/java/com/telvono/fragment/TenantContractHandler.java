/*
 * Starts the check-in flow for MainApartmentFragment's current room. On what 1 the message carries
 * the room's reservation list. The handler creates an empty TenantContractDetailModel and a
 * FinanceDetailModel of type "1" holding the room's data. It then calls
 * RequestHelper.startRoomInfo with flatId and the room id, passing all three to a
 * RoomDetailHandler that continues the flow.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.request.RequestHelper;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.model.TenantContractDetailModel;

import java.util.List;

class TenantContractHandler extends Handler {
	final MainApartmentFragment fragment;
	TenantContractHandler(MainApartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:	//查询预订信息
				//构造数据，先去获取租金信息
				//下一页所需
				final TenantContractDetailModel tcdm = new TenantContractDetailModel();
				// The unchecked cast is not verified: an obj that is not a List fails here, and
				// wrong elements fail later when RoomDetailHandler casts them.
				@SuppressWarnings("unchecked")
				final
				List<ReserveListModel> reserveLst = (List<ReserveListModel>) msg.obj;
				//构造流水数据
				final FinanceDetailModel financeModel = new FinanceDetailModel();
				financeModel.setType("1");	//协议类型
				financeModel.setHouseName(fragment.houseModel.getHouseName());
				financeModel.setHouse_type("2");	//房间类型
				financeModel.setHouse_id("0");
				financeModel.setRoom_id(fragment.houseModel.getRoomId());
			
				RequestHelper.startRoomInfo(new RoomDetailHandler(this, tcdm,reserveLst,financeModel),fragment.flatId, fragment.houseModel.getRoomId());
				break;
			default:
				break;
			}
		}
	}

/*
 * Second step of the rent reminder chain. On msg.what 1 it stores the contract from msg.obj in
 * owner.contractDetail, derives the house type, house id and room id from the contract type, and
 * calls RequestHelper.startReport so its reply reaches owner.financeAddHandler.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;

class RemindRefreshHandler extends Handler {

	final RemindListFragment owner;

	RemindRefreshHandler(RemindListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Must be stored before startReport runs, because RemindFinanceHandler reads it when
			// the report reply arrives.
			owner.contractDetail = (TenantContractDetailModel) msg.obj;
			String house_type, house_id, roomId;
			if (owner.contractDetail.getType().equals("1")) {
				// 整租
				house_type = "1";
				house_id = owner.contractDetail.getHouse_id();
				roomId = "0";
			} else if (owner.contractDetail.getType().equals("2")) {
				// 合租
				house_type = "1";
				house_id = owner.contractDetail.getHouse_id();
				roomId = owner.contractDetail.getRoom_id();
			} else {
				// 经纪
				house_type = "2";
				house_id = "0";
				roomId = owner.contractDetail.getRoom_id();
			}

			// 进入租客合同收租页面 (执行提醒服务接口，获得跟财务添加一致的feelist)
			RequestHelper.startReport(owner.financeAddHandler, house_type,
					house_id, roomId, owner.contractDetail.getContract_id());
			break;
		}
	}
}

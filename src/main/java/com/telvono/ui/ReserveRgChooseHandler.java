/*
 * Builds contract-creation data from a fetched reservation in message 1 and passes it on. The
 * reservation's start and end times, and one tenant built from its personal fields, are written
 * into the activity's tenantContractDetail. Depending on chooseRoomTenant, the data either goes
 * back to the calling screen as a result or forward to TenantContractAddActivity. In both cases
 * this activity then finishes.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.ReserveManageDetailModel;
import com.telvono.model.TenantModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ReserveRgChooseHandler extends Handler {

	final ReserveRgChooseActivity activity;
	ReserveRgChooseHandler(ReserveRgChooseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ReserveManageDetailModel reserveManageDetailModel = (ReserveManageDetailModel) msg.obj;
			activity.tenantContractDetail.setSigning_time(reserveManageDetailModel.getStime());
			activity.tenantContractDetail.setDead_line(reserveManageDetailModel.getEtime());
			TenantModel tenantModel = new TenantModel();
			tenantModel.setName(reserveManageDetailModel.getName());
			tenantModel.setGender(reserveManageDetailModel.getGender());
			tenantModel.setPhone(reserveManageDetailModel.getPhone());
			tenantModel.setFrom(reserveManageDetailModel.getSource());
			tenantModel.setIdcard(reserveManageDetailModel.getIdcard());
			// The tenant list is replaced by a one-element list, so any tenants already held in
			// tenantContractDetail are dropped.
			List<TenantModel> tenants = new ArrayList<TenantModel>();
			tenants.add(tenantModel);
			activity.tenantContractDetail.setTenant_list(tenants);
			
			// The result path returns code 5 with the same extras as the forward path plus
			// house_type '1'. The return keeps the forward path from also starting an activity.
			if (activity.chooseRoomTenant) {
				Intent intent = new Intent();
				List<String> reserveIds = new ArrayList<String>();
				reserveIds.add(reserveManageDetailModel.getReserve_id());
				// The cast picks the Serializable overload of putExtra, and reserve_id_list always
				// holds exactly one id here.
				intent.putExtra("reserve_id_list", (Serializable) reserveIds);
				intent.putExtra("tenant_contract_add_from", activity.tenantAddFrom);
				intent.putExtra("tenant_contract_detail_model", activity.tenantContractDetail);
				intent.putExtra("finance_add_from", activity.financeAddFrom);
				intent.putExtra("finance_detail_model", activity.financeDetail);
				intent.putExtra("key_is_more_reserve", true);
				intent.putExtra("house_type", "1");
				activity.setResult(5, intent);
				activity.finish();
				return;
			}
			
			Intent intent = new Intent(activity, TenantContractAddActivity.class);
			List<String> reserveIds = new ArrayList<String>();
			reserveIds.add(reserveManageDetailModel.getReserve_id());
			intent.putExtra("reserve_id_list", (Serializable) reserveIds);
			intent.putExtra("tenant_contract_add_from", activity.tenantAddFrom);
			intent.putExtra("tenant_contract_detail_model", activity.tenantContractDetail);
			intent.putExtra("finance_add_from", activity.financeAddFrom);
			intent.putExtra("finance_detail_model", activity.financeDetail);
			intent.putExtra("key_is_more_reserve", true);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}

}

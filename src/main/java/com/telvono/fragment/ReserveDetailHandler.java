/*
 * Last step of the check-in chain started by RoomDetailHandler2. On message 1 it copies a
 * reservation's dates and tenant into the contract built by RoomDetailCallbackHandler, then passes
 * the contract and finance record on. In choose-tenant mode both go back to the calling activity
 * with result code 5 and that activity finishes; otherwise the tenant contract screen opens. Both
 * paths send the same extras, marking the contract as from a reservation and the finance record as
 * rent.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveManageDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.ui.TenantContractAddActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ReserveDetailHandler extends Handler {
	/**
	 * Followed twice through parentHandler to reach the MainHouseFragment held by
	 * RoomDetailHandler2.
	 */
	final RoomDetailCallbackHandler parentHandler;
	private final TenantContractDetailModel contract;
	private final FinanceDetailModel financeDetail;

	ReserveDetailHandler(RoomDetailCallbackHandler owner, TenantContractDetailModel contract, FinanceDetailModel financeDetail) {
		parentHandler = owner;
		this.contract = contract;
		this.financeDetail = financeDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ReserveManageDetailModel reserveModel = (ReserveManageDetailModel) msg.obj;
			// The reservation's start and end times become the contract's signing time and
			// deadline.
			contract.setSigning_time(reserveModel.getStime());
			contract.setDead_line(reserveModel.getEtime());

			TenantModel tenant = new TenantModel();
			tenant.setName(reserveModel.getName());
			tenant.setGender(reserveModel.getGender());
			tenant.setPhone(reserveModel.getPhone());
			tenant.setFrom(reserveModel.getSource());
			tenant.setIdcard(reserveModel.getIdcard());

			// The tenant list holds only this one tenant and replaces any earlier list on the
			// contract.
			List<TenantModel> list = new ArrayList<TenantModel>();
			list.add(tenant);
			contract.setTenant_list(list);

			if (parentHandler.parentHandler.fragment.chooseTenantMode) {
				Intent intent = new Intent();
				intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
				List<String> reserveIds = new ArrayList<String>();
				// The single reservation id is sent as a one-element list under reserve_id_list.
				reserveIds.add(reserveModel.getReserve_id());
				intent.putExtra("reserve_id_list", (Serializable) reserveIds);
				intent.putExtra("tenant_contract_detail_model", contract);
				intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
				intent.putExtra("finance_detail_model", financeDetail);
				parentHandler.parentHandler.fragment.activity.setResult(5, intent);
				parentHandler.parentHandler.fragment.activity.finish();
			} else {
				Intent intent = new Intent(parentHandler.parentHandler.fragment.activity, TenantContractAddActivity.class);
				intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
				List<String> reserveIds = new ArrayList<String>();
				reserveIds.add(reserveModel.getReserve_id());
				intent.putExtra("reserve_id_list", (Serializable) reserveIds);
				intent.putExtra("tenant_contract_detail_model", contract);
				intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
				intent.putExtra("finance_detail_model", financeDetail);
				parentHandler.parentHandler.fragment.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Completes the tenant contract from one reservation's details and passes it on. Using the
 * contract and finance model that RoomDetailHandler built, on what 1 it copies the start and end
 * times into the contract and builds one TenantModel from the reservation's name, gender, phone,
 * source and id card. In choose-tenant mode it returns everything to the calling activity with
 * result code 5 and finishes it; otherwise it opens TenantContractAddActivity with the Reserve
 * origin, the reservation id list and the Rent finance origin.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveManageDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.ui.TenantContractAddActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ReserveManageHandler extends Handler {
	final RoomDetailHandler roomHandler;
	/**
	 * The same object RoomDetailHandler filled, so the fields set here are added to its earlier
	 * values.
	 */
	private final TenantContractDetailModel contract;
	private final FinanceDetailModel financeModel;
	ReserveManageHandler(RoomDetailHandler roomHandler, TenantContractDetailModel contract, FinanceDetailModel financeModel) {
		this.roomHandler = roomHandler;
		this.contract = contract;
		this.financeModel = financeModel;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			switch (msg.what) {
			case 1:	//查询预订关系开始时间，结束时间，租户等信息
				//下一页租客信息填充
				ReserveManageDetailModel rmdm = (ReserveManageDetailModel) msg.obj;
				contract.setSigning_time(rmdm.getStime());
				contract.setDead_line(rmdm.getEtime());
				//租户信息添加
				TenantModel tenant = new TenantModel();
				tenant.setName( rmdm.getName());
				tenant.setGender(rmdm.getGender());
				tenant.setPhone( rmdm.getPhone());
				tenant.setFrom( rmdm.getSource());
				tenant.setIdcard( rmdm.getIdcard());
				List<TenantModel> tlst = new ArrayList<TenantModel>();
				tlst.add( tenant);
				// Replaces any tenant list on the contract with a list that holds only this
				// tenant.
				contract.setTenant_list(tlst);
				//拿到租户后，和房间数据一起填充进去
				if(roomHandler.tenantHandler.fragment.chooseTenantMode){
					intent = new Intent();
					intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
					List<String> reserveIdLst = new ArrayList<String>();
					reserveIdLst.add( rmdm.getReserve_id());
					intent.putExtra("reserve_id_list",
							(Serializable) reserveIdLst);
					intent.putExtra("tenant_contract_detail_model",contract);
					intent.putExtra("finance_add_from", FinanceAddFrom.Rent);
					intent.putExtra("finance_detail_model", financeModel);
					roomHandler.tenantHandler.fragment.activity.setResult(5,intent);
					roomHandler.tenantHandler.fragment.activity.finish();
					// Returns so that TenantContractAddActivity is not also started after
					// finish().
					return;
				}
				intent = new Intent(roomHandler.tenantHandler.fragment.activity,TenantContractAddActivity.class);
				intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
				List<String> reserveIdLst = new ArrayList<String>();
				reserveIdLst.add( rmdm.getReserve_id());
				intent.putExtra("reserve_id_list",
						(Serializable) reserveIdLst);
				intent.putExtra("tenant_contract_detail_model",contract);
				intent.putExtra("finance_add_from", FinanceAddFrom.Rent);
				intent.putExtra("finance_detail_model", financeModel);
				roomHandler.tenantHandler.fragment.startActivity( intent);
				break;
			default:
				break;
			}
		}
	}

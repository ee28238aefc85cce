/*
 * Fills the shared contract from a room's details and picks the next step by how many reservations
 * the room has. On what 1 it copies money, detain, pay, the fee list, ids, type and name into the
 * contract. With more than one reservation it opens ReserveRgChooseActivity for a result. With
 * exactly one it sets the finance source id and requests that reservation through
 * RequestHelper.startFinance with a ReserveManageHandler. With none it either returns the data to
 * the caller with result code 5 or opens TenantContractAddActivity with the TenantIn origin.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.request.RequestHelper;
import com.telvono.model.ApartRoomDetailModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.ui.ReserveRgChooseActivity;
import com.telvono.ui.TenantContractAddActivity;

import java.io.Serializable;
import java.util.List;

class RoomDetailHandler extends Handler {
	final TenantContractHandler tenantHandler;
	private final TenantContractDetailModel contract;
	/**
	 * Raw List that holds ReserveListModel items from TenantContractHandler; each element is cast
	 * when it is read.
	 */
	private final List reserveList;
	private final FinanceDetailModel financeModel;
	RoomDetailHandler(TenantContractHandler tenantHandler, TenantContractDetailModel contract, List reserveList,
					  FinanceDetailModel financeModel) {
		this.tenantHandler = tenantHandler;
		this.contract = contract;
		this.reserveList = reserveList;
		this.financeModel = financeModel;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			switch (msg.what) {
			case 1:
				ApartRoomDetailModel ardm = (ApartRoomDetailModel) msg.obj;
				//下一页租客信息填充
				contract.setType(tenantHandler.fragment.houseModel.getType());
				contract.setRent(ardm.getMoney());
				contract.setDetain(ardm.getDetain());
				contract.setPay(ardm.getPay());
				contract.setFee_list(ardm.getFee_list());
				contract.setHouse_id(tenantHandler.fragment.houseModel.getHouseId());
				contract.setRoom_id(tenantHandler.fragment.houseModel.getRoomId());
				contract.setType(tenantHandler.fragment.houseModel.getType());
				contract.setHouseName(tenantHandler.fragment.houseModel.getHouseName());
				// reserveList must not be null, because size() is read without a check.
				if(reserveList.size()>1){	//选择预订单
					intent = new Intent(tenantHandler.fragment.activity, ReserveRgChooseActivity.class);
					intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
					intent.putExtra("tenant_contract_detail_model",contract);
					intent.putExtra("finance_add_from", FinanceAddFrom.Rent);
					intent.putExtra("finance_detail_model", financeModel);
					intent.putExtra("reserve_manage_model", (Serializable) reserveList);
					// The chooser receives chooseTenantMode under the key choose_room_tenant.
					intent.putExtra("choose_room_tenant", tenantHandler.fragment.chooseTenantMode);
					// Request code 105 identifies this result when it comes back to the fragment.
					tenantHandler.fragment.startActivityForResult( intent,105);
				}else if(reserveList.size()==1){	//自动找到预订单
					// For a single reservation, the same reserve id becomes financeModel's source
					// id and is also the argument to startFinance.
					financeModel.setSource_id(((ReserveListModel)reserveList.get(0)).getReserve_id());
					RequestHelper.startFinance(new ReserveManageHandler( this,contract, financeModel), ((ReserveListModel)reserveList.get(0)).getReserve_id());
				}else{
					// Choose-tenant mode hands the data back with result code 5, the same code
					// ReserveManageHandler uses, and closes the activity.
					if(tenantHandler.fragment.chooseTenantMode){	//为其他添加租客选择租户
						intent = new Intent();
						intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.TenantIn);
						intent.putExtra("tenant_contract_detail_model",contract);
						intent.putExtra("finance_add_from", FinanceAddFrom.Rent);
						intent.putExtra("finance_detail_model", financeModel);
						
						tenantHandler.fragment.activity.setResult(5, intent);
						tenantHandler.fragment.activity.finish();
						return ;
					}
					
					intent = new Intent(tenantHandler.fragment.activity,TenantContractAddActivity.class);
					intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.TenantIn);
					intent.putExtra("tenant_contract_detail_model",contract);
					intent.putExtra("finance_add_from", FinanceAddFrom.Rent);
					intent.putExtra("finance_detail_model", financeModel);
					tenantHandler.fragment.startActivity( intent);
				}
				break;
			default:
				break;
			}
		}
	}

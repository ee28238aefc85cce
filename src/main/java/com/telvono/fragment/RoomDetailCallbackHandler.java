/*
 * Fills the check-in contract from a house or room detail response and picks the next step using
 * the reservation list fetched by RoomDetailHandler2. On message 1 it takes rent, deposit terms,
 * payment cycle and fees from the first room, and house identity from the fragment's current
 * selection. Several reservations open a chooser for result 105, and exactly one triggers a detail
 * request answered by ReserveDetailHandler. With none, a tenant-in contract is returned with
 * result code 5 or opened in TenantContractAddActivity.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.HouseRoomDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.model.RoomListModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.ReserveRgChooseActivity;
import com.telvono.ui.TenantContractAddActivity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

class RoomDetailCallbackHandler extends Handler {
	final RoomDetailHandler2 parentHandler;
	private final TenantContractDetailModel contract;
	private final List<ReserveListModel> reserveList;
	private final FinanceDetailModel financeDetail;

	RoomDetailCallbackHandler(RoomDetailHandler2 owner, TenantContractDetailModel contract, List<ReserveListModel> reserveList, FinanceDetailModel financeDetail) {
		parentHandler = owner;
		this.contract = contract;
		this.reserveList = reserveList;
		this.financeDetail = financeDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			HouseRoomDetailModel houseDetail = (HouseRoomDetailModel) msg.obj;

			List<FeeModel> feeList = null;
			// Only the first room of the response is read; an empty room list throws.
			RoomListModel roomModel = (RoomListModel) houseDetail.getRoom_list().get(0);
			// Shared rooms take the house-level fee list and whole rents take the room's own. In
			// both, entries with payment mode "3" or "4" are removed in place from the response's
			// list. A rental_way other than "1" or "2" leaves feeList null.
			if (roomModel.getRental_way().equals("1")) {// 合租
				contract.setType("2");
				feeList = houseDetail.getHouse_fee_list();
				for (Iterator<FeeModel> iterator = feeList.iterator(); iterator.hasNext();) {
					FeeModel feeModel = (FeeModel) iterator.next();
					String listen_type = feeModel.getPayment_mode();
					if (listen_type.equals("3") || listen_type.equals("4")) {
						iterator.remove();
					}
				}
			} else if (roomModel.getRental_way().equals("2")) {// 整租
				contract.setType("1");
				feeList = roomModel.getFee_list();
				for (Iterator<FeeModel> iterator = feeList.iterator(); iterator.hasNext();) {
					FeeModel feeModel = (FeeModel) iterator.next();
					String listen_type = feeModel.getPayment_mode();
					if (listen_type.equals("3") || listen_type.equals("4")) {
						iterator.remove();
					}
				}
			}
			contract.setRent(roomModel.getMoney());
			contract.setDetain(roomModel.getDetain());
			contract.setPay(roomModel.getPay());
			contract.setFee_list(feeList);

			// This overwrites the contract type set above with one taken from the fragment's rent
			// way, so the fragment's choice wins if the two differ.
			if ("合租".equals(parentHandler.fragment.currentRentWay)) {
				contract.setHouse_id(parentHandler.fragment.houseHandle.getHouseId());
				contract.setRoom_id(parentHandler.fragment.houseHandle.getRoomId());
				contract.setType("2");
			} else {
				// For whole rents the house id is stored as the contract's room id and no house id
				// is set.
				contract.setRoom_id(parentHandler.fragment.houseHandle.getHouseId());
				contract.setType("1");
			}
			contract.setHouseName(parentHandler.fragment.houseHandle.getHouseName());

			if (reserveList.size() > 1) {
				Intent intent = new Intent(parentHandler.fragment.activity, ReserveRgChooseActivity.class);
				intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
				intent.putExtra("tenant_contract_detail_model", contract);
				intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
				intent.putExtra("finance_detail_model", financeDetail);
				intent.putExtra("reserve_manage_model", (Serializable) reserveList);
				intent.putExtra("choose_room_tenant", parentHandler.fragment.chooseTenantMode);
				parentHandler.fragment.startActivityForResult(intent, 105);
			} else if (reserveList.size() == 1) {
				Handler reserveDetailHandler = new ReserveDetailHandler(this, contract, financeDetail);
				ReserveListModel reserveModel = reserveList.get(0);
				// The finance record's source id becomes the reservation id before the detail
				// request goes out.
				financeDetail.setSource_id(reserveModel.getReserve_id());
				RequestHelper.startFinance(reserveDetailHandler, reserveModel.getReserve_id());
			} else {
				if (parentHandler.fragment.chooseTenantMode) {
					Intent intent = new Intent();
					intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.TenantIn);
					intent.putExtra("tenant_contract_detail_model", contract);
					intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
					intent.putExtra("finance_detail_model", financeDetail);
					parentHandler.fragment.activity.setResult(5, intent);
					parentHandler.fragment.activity.finish();
				} else {
					Intent intent = new Intent(parentHandler.fragment.activity, TenantContractAddActivity.class);
					intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.TenantIn);
					intent.putExtra("tenant_contract_detail_model", contract);
					intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
					intent.putExtra("finance_detail_model", financeDetail);
					parentHandler.fragment.startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
}

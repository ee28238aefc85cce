/*
 * On message code 1, turns a room-detail reply into the models needed to leave the reservation
 * edit screen. It fills a TenantContractDetailModel and a FinanceDetailModel from either a
 * HouseRoomDetailModel or an ApartRoomDetailModel. It adds the reserving tenant from the
 * fragment's reserveDetail, then branches on reserveHouseFlag. True opens the tenant-contract add
 * screen to convert the reservation. False opens the finance add screen with a single fee of the
 * type named "定金".
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.ApartRoomDetailModel;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.HouseRoomDetailModel;
import com.telvono.model.RoomListModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.TenantContractAddActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReserveContractHandler extends Handler
{

	final ReserveManageEditFragment fragment;

	ReserveContractHandler(ReserveManageEditFragment reserveManageEditFragment)
	{
		super();
		fragment = reserveManageEditFragment;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			return;
		case 1: // '\001'
		  // Both models start empty. If msg.obj is neither room-detail type, only the tenant,
		  // house name, house type and finance type fields set further down get filled.
		  TenantContractDetailModel detailModel = new TenantContractDetailModel();
      FinanceDetailModel financeDetailModel = new FinanceDetailModel();
			if(msg.obj instanceof HouseRoomDetailModel){
			  HouseRoomDetailModel houseRoomDetailModel = (HouseRoomDetailModel)msg.obj;
			  List<RoomListModel> roomList = houseRoomDetailModel.getRoom_list();
			  // Only the first room in the list is used. A null or empty list leaves rent, fee
			  // list and ids unset.
			  if(roomList != null && !roomList.isEmpty()){
          RoomListModel roomListModel = roomList.get(0);
          financeDetailModel.setHouse_type("1");
			    List<FeeModel> feeModels = null;
			    // Rental way "1" maps to contract type "2" with the room's id, and its fees come
			    // from the house fee list minus payment mode "5". Way "2" maps to type "1" with
			    // the house id as room_id and finance room_id "0", and its fees come from the room
			    // entry minus modes "3" and "4". Any other way leaves feeModels null.
			    if(roomListModel.getRental_way().equals("1")){
			      detailModel.setType("2");
			      detailModel.setRoom_id(roomListModel.getRoom_id());
			      financeDetailModel.setHouse_id(houseRoomDetailModel.getHouse_id());
			      financeDetailModel.setRoom_id(roomListModel.getRoom_id());
			      feeModels = houseRoomDetailModel.getHouse_fee_list();
			      // Iterator.remove lets entries be dropped during the walk without a
			      // ConcurrentModificationException; for example, fees with modes 1, 5, 2 leave 1,
			      // 2.
			      Iterator<FeeModel> iterator = feeModels.iterator();
            while(iterator.hasNext()){
              FeeModel feeModel = iterator.next();
              if(feeModel.getPayment_mode().equals("5")){
                iterator.remove();
              }
            }
			    }else if(roomListModel.getRental_way().equals("2")){
			      detailModel.setType("1");
			      detailModel.setRoom_id(houseRoomDetailModel.getHouse_id());
			      financeDetailModel.setHouse_id(houseRoomDetailModel.getHouse_id());
			      financeDetailModel.setRoom_id("0");
			      feeModels = roomListModel.getFee_list();
			      Iterator<FeeModel> iterator = feeModels.iterator();
            while(iterator.hasNext()){
              FeeModel feeModel = iterator.next();
              String paymentMode = feeModel.getPayment_mode();
              if(paymentMode.equals("3") || paymentMode.equals("4")){
                iterator.remove();
              }
            }
			    }
			    // Rent, detain and pay come from the first room entry, whichever rental way
			    // matched.
			    detailModel.setRent(roomListModel.getMoney());
			    detailModel.setDetain(roomListModel.getDetain());
			    detailModel.setPay(roomListModel.getPay());
			    detailModel.setFee_list(feeModels);	
			  }
			} else if(msg.obj instanceof ApartRoomDetailModel){
			  ApartRoomDetailModel roomDetailModel = (ApartRoomDetailModel)msg.obj;
	      detailModel.setType("4");
	      detailModel.setRoom_id(roomDetailModel.getRoom_focus_id());
	      financeDetailModel.setHouse_type("2");
	      financeDetailModel.setHouse_id("0");
	      financeDetailModel.setRoom_id(roomDetailModel.getRoom_focus_id());
	      detailModel.setRent(roomDetailModel.getMoney());
	      detailModel.setDetain(roomDetailModel.getDetain());
	      detailModel.setPay(roomDetailModel.getPay());
	      detailModel.setFee_list(roomDetailModel.getFee_list());
			}
		  // These fields come from the reservation and are set for every reply, including one of
		  // an unrecognised type.
		  detailModel.setHouse_type(fragment.reserveDetail.getHouse_type());
		  detailModel.setHouseName(fragment.houseName);
      // The contract's single tenant is built from the reserver's name, phone, id card, gender and
      // source.
      TenantModel tenantModel = new TenantModel();
      tenantModel.setName(fragment.reserveDetail.getName());
      tenantModel.setPhone(fragment.reserveDetail.getPhone());
      tenantModel.setIdcard(fragment.reserveDetail.getIdcard());
      tenantModel.setGender(fragment.reserveDetail.getGender());
      tenantModel.setFrom(fragment.reserveDetail.getSource());
      List<TenantModel> tenantModels = new ArrayList<>();
      tenantModels.add(tenantModel);
      detailModel.setTenant_list(tenantModels);	
      financeDetailModel.setHouseName(fragment.houseName);
      // Finance type is "1" on the contract path and "2" on the cancellation path.
      if(fragment.reserveHouseFlag){
        //转合同
        financeDetailModel.setType("1");
        // The contract screen receives the contract model and a one-element reserve id list. It
        // also receives the finance model with origin Rent, for the finance step that follows.
        Intent intent = new Intent(fragment.activity, TenantContractAddActivity.class);
        List<String> reserveIdList = new ArrayList<>();
        reserveIdList.add(fragment.reserveDetail.getReserve_id());
        intent.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.Reserve);
        intent.putExtra("tenant_contract_detail_model", detailModel);
        // The Serializable cast selects the putExtra overload that takes a Serializable; ArrayList
        // implements it.
        intent.putExtra("reserve_id_list", (Serializable)reserveIdList);
        intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
        intent.putExtra("finance_detail_model", financeDetailModel);
        fragment.startActivity(intent);
      }else{
        //退定
        financeDetailModel.setType("2");
        Intent intent = new Intent(fragment.activity, FinanceAddActivity.class);
        List<String> reserveIdList = new ArrayList<>();
        String reserveId = fragment.reserveDetail.getReserve_id();
        reserveIdList.add(reserveId);
        //增加退预定标记
        financeDetailModel.setSource("unsubscribe");
        financeDetailModel.setSource_id(reserveId);
        //查找定金的费用类型
        FeeModel feeModel = new FeeModel();
        // Scans the cached fee types for the one named "定金" and stops at the first match. If none
        // matches, the fee keeps no type id.
        for(FeeTypeModel feeTypeModel : TelvonoApplication.getFeeTypes()){
          if("定金".equals(feeTypeModel.getType_name())){
              feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
              break;
          }
        }
        // The fee amount is the reservation's money, and this fee is the only entry in the finance
        // fee list.
        feeModel.setMoney(fragment.reserveDetail.getMoney());
        List<FeeModel> feeList = new ArrayList<>();
        feeList.add(feeModel);
        financeDetailModel.setFee_list(feeList);
        intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.ExitReserve);
        intent.putExtra("finance_detail_model", financeDetailModel);
        intent.putExtra("reserve_id_list", (Serializable)reserveIdList);
        fragment.startActivity(intent);
      }
			break;
		}
	}
}

/*
 * Handles the reply to a tenant contract save on message code 1, after broadcasting contract and
 * reminder list refreshes. Without a finance origin the flow ends here: the contract detail screen
 * closes, the house list gets status "2", a toast shows and the fragment finishes. With a finance
 * origin, the new contract id is recorded for the finance step. The flow then continues with one
 * of three requests: meter readings for TenantIn or Reserve contracts with meter fees, images for
 * other Reserve contracts, or finance details otherwise.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.TenantContractDetailActivity;

class TenantContractSaveHandler extends Handler
{

  final TenantContractAddFragment fragment;

  TenantContractSaveHandler( TenantContractAddFragment tenantcontractaddfragment )
  {
    super();
    fragment = tenantcontractaddfragment;
  }

  public void handleMessage( Message message )
  {
    switch( message.what )
    {
    default:
      return;

    case 1: // '\001'
      //刷新合同列表
      fragment.hostActivity.sendBroadcast(new Intent("action_tenant_contract_list"));
      fragment.hostActivity.sendBroadcast(new Intent("action_remind_list").putExtra("key_remind_activity", true));
      if(fragment.financeAddFrom == null){
        //关闭合同详情页面
        Activity detailActivity = TenantContractDetailActivity.getInstance();
        if(detailActivity != null && !detailActivity.isFinishing()){
          detailActivity.finish();
        }
        //刷新房源列表
        Intent intent = new Intent("action_house_item");
        HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
        statusModel.setStatus("2");
        intent.putExtra("key_house_item_model", statusModel);
        fragment.hostActivity.sendBroadcast(intent);
        Toast.makeText(fragment.hostActivity, "新增合同成功", Toast.LENGTH_SHORT).show();
        fragment.finishAndDismiss();
      }else{
        boolean isAddIn = fragment.addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.TenantIn);
        boolean isFromReserve = fragment.addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.Reserve);
        // message.obj must be the new contract id as a String. It goes into financeDateText, later
        // sent as contract_id, and becomes the finance model's source_id with source
        // "tenant_contract".
        String contractId = (String)message.obj;
        fragment.financeDateText = contractId;
        fragment.financeDetailModel.setSource("tenant_contract");
        fragment.financeDetailModel.setSource_id(contractId);
        //是否需要刷新水电表
        if((isAddIn || isFromReserve) && fragment.hasMeterFee(fragment.detailModel.getFee_list())){
          String type = fragment.detailModel.getType();
          String houseType = null;
          String houseId = null;
          String roomId = null;
          // Contract type picks the meter target. Type "1" sends house type "1" with room_id as
          // the house id and room "0". Type "2" sends house type "1" with the house and room ids.
          // Type "4" sends house type "2" with room_id as the house id and a null room.
          if(type.equals("1")){
            houseType = "1";
            houseId = fragment.detailModel.getRoom_id();
            roomId = "0";
          }else if(type.equals("2")){
            houseType = "1";
            houseId = fragment.detailModel.getHouse_id();
            roomId = fragment.detailModel.getRoom_id();
          }else if(type.equals("4")){
            houseType = "2";
            houseId = fragment.detailModel.getRoom_id();
          }
          // Any other contract type leaves houseType null, so no request is sent for this save.
          if(houseType != null){
            //刷新水电表
            RequestHelper.startMeterReadingSubmit(fragment.reserveHandler, houseType, houseId, roomId, fragment.detailModel.getFee_list(), false);
          }
        }else{
          if(isFromReserve){
            String imageIds = "";
            // Same comma join as in TenantContractReserveHandler: ids a, b give "a,b".
            for(int k = 0;k < fragment.reserveIdList.size();k++){
              String reserveId = (String)fragment.reserveIdList.get(k);
              if(k == (fragment.reserveIdList.size() - 1)){
                imageIds = imageIds + reserveId;
              }else{
                imageIds = imageIds + reserveId + ",";
              }
            }
            RequestHelper.startImage(fragment.tenantHandler, imageIds);
          }else{
            // Origins other than Reserve that need no meter submit go straight to finance details,
            // house status "2" and the toast.
            fragment.requestFinanceDetail();
            //刷新房源列表
            Intent intent = new Intent("action_house_item");
            HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
            statusModel.setStatus("2");
            intent.putExtra("key_house_item_model", statusModel);
            fragment.hostActivity.sendBroadcast(intent);
            Toast.makeText(fragment.hostActivity, "新增合同成功", Toast.LENGTH_SHORT).show();
          }
        }
      }
      break;
    }
  }
}

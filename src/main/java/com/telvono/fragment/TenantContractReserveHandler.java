/*
 * On message code 1, continues contract creation for TenantContractAddFragment after an earlier
 * step succeeds. Contracts from the Reserve origin go on to an image request keyed by the joined
 * reserve ids, with the reply sent to tenantHandler. Other origins request finance details, mark
 * the house status "2" and show a success toast.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.request.RequestHelper;

class TenantContractReserveHandler extends Handler
{

  final TenantContractAddFragment fragment;

  TenantContractReserveHandler( TenantContractAddFragment tenantcontractaddfragment )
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
      if(fragment.addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.Reserve)){
        String imageIds = "";
        // Joins ids with commas and no trailing comma. Ids a, b, c give "a,b,c", one id gives just
        // that id, and an empty list gives an empty string.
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
        fragment.requestFinanceDetail();
        //刷新房源列表
        Intent intent = new Intent("action_house_item");
        HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
        statusModel.setStatus("2");
        intent.putExtra("key_house_item_model", statusModel);
        fragment.hostActivity.sendBroadcast(intent);
        Toast.makeText(fragment.hostActivity, "新增合同成功", Toast.LENGTH_SHORT).show();
      }
      break;
    }
  }
}

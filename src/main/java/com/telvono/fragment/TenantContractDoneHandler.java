/*
 * Finishes contract creation for TenantContractAddFragment on message code 1; other codes are
 * ignored. It asks the fragment to request finance details and closes the reservation edit screen
 * and the contract detail screen if either is open and not finishing. It then broadcasts a
 * house-list update and a reservation list refresh and shows a success toast.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.ui.TenantContractDetailActivity;

class TenantContractDoneHandler extends Handler
{

    final TenantContractAddFragment fragment;

    TenantContractDoneHandler(TenantContractAddFragment tenantcontractaddfragment)
    {
	super();
	fragment = tenantcontractaddfragment;
    }

    public void handleMessage(Message message)
    {
	switch (message.what)
	{
	default:
	    return;
	case 1: // '\001'
	    fragment.requestFinanceDetail();
	    Activity tenantListActivity = ReserveManageEditFragment.getEditActivity();
	    if(tenantListActivity != null && !tenantListActivity.isFinishing()){
	      tenantListActivity.finish();
	    }
	    //关闭合同详情页面
      Activity detailActivity = TenantContractDetailActivity.getInstance();
      if(detailActivity != null && !detailActivity.isFinishing()){
        detailActivity.finish();
      }
	    //刷新房源列表
	    Intent intent = new Intent("action_house_item");
	    HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
      statusModel.setStatus("2");
      // The house update always carries status "2". is_yd "0" is added only when keepMoreReserve
      // is false; otherwise the model carries no reservation flag.
      if(!fragment.keepMoreReserve) statusModel.setIs_yd("0");
	    intent.putExtra("key_house_item_model", statusModel);
	    fragment.hostActivity.sendBroadcast(intent);
	    fragment.hostActivity.sendBroadcast(new Intent("action_reserve_manage_list"));
	    Toast.makeText(fragment.hostActivity, "新增合同成功", Toast.LENGTH_SHORT).show();
	    break;
	}
    }
}

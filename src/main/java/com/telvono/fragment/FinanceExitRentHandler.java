package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.request.RequestHelper;

// 退租成功
class FinanceExitRentHandler extends Handler
{

    final FinanceAddFragment fragment;

    FinanceExitRentHandler(FinanceAddFragment financeaddfragment)
    {
	super();
	fragment = financeaddfragment;
    }

    public void handleMessage(Message msg)
    {
	switch (msg.what)
	{
	default:
	    return;

	case 1: // '\001'
	    // Only the ExitRent origin acts here. The house list gets status "1", then the contract
	    // contractId is stopped, with the reply going to collectHandler.
	    if (fragment.addFrom.equals(FinanceAddFragment.FinanceAddFrom.ExitRent))
	    {
		Intent intent = new Intent("action_house_item");
    HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
    statusModel.setStatus("1");
    intent.putExtra("key_house_item_model", statusModel);
    fragment.activity.sendBroadcast(intent);
		
		RequestHelper.startTenantList(fragment.collectHandler, fragment.contractId, null, "1", null);
	    }
	    break;
	}
    }
}

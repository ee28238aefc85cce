/*
 * Completes a cancelled reservation for FinanceAddFragment. It acts only on message code 1, and
 * only when the fragment came from the ExitReserve origin. It finishes the reservation edit screen
 * and broadcasts refreshes of the reservation and reminder lists. Unless isMoreReserve is set, it
 * tells the house list that is_yd is "0". It then dismisses the shared progress dialog, shows a
 * toast and returns the fragment.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.receiver.ProgressReceiver;

// 退订
class FinanceExitReserveHandler extends Handler
{

    final FinanceAddFragment fragment;

    FinanceExitReserveHandler(FinanceAddFragment financeaddfragment)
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
	    // Any other origin leaves the message unhandled, with no toast, no dialog cleanup and no
	    // goBack.
	    if (fragment.addFrom.equals(FinanceAddFragment.FinanceAddFrom.ExitReserve))
	    {
	        Activity editActivity = ReserveManageEditFragment.getEditActivity();
	        if(editActivity != null && !editActivity.isFinishing()){
	          editActivity.finish();
	        }
		fragment.activity.sendBroadcast(new Intent("action_reserve_manage_list"));
		fragment.activity.sendBroadcast(new Intent("action_remind_list").putExtra("key_remind_activity", true));
		// The is_yd "0" house-item broadcast goes out only when isMoreReserve is false.
		if(!fragment.isMoreReserve){
		  //刷新房源列表
      Intent intent = new Intent("action_house_item");
      HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
      statusModel.setIs_yd("0");
      intent.putExtra("key_house_item_model", statusModel);
      fragment.activity.sendBroadcast(intent);
		}
		Intent refreshIntent = new Intent("action_remind_list");
    refreshIntent.putExtra("key_remind_activity", true);
    fragment.activity.sendBroadcast(refreshIntent);
    if ( ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing() ){
      ProgressReceiver.progressDialog.dismiss();
      ProgressReceiver.progressDialog = null;
    }
    Toast.makeText(fragment.activity, "退定成功", Toast.LENGTH_SHORT).show();
    fragment.goBack();
	    }
	    break;
	}
    }
}

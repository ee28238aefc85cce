/*
 * Reacts to a successful finance save for FinanceAddFragment when the message code is 1; other
 * codes are ignored. It broadcasts refreshes for the contract list, contract detail and reminder
 * list. It then shows a toast chosen by the fragment's addFrom origin and, for ExitRent, closes
 * the contract detail screen. Last, it clears the shared progress dialog and sends the fragment
 * back.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.receiver.ProgressReceiver;
import com.telvono.ui.TenantContractDetailActivity;

// 收费
class FinanceCollectHandler2 extends Handler
{

	final FinanceAddFragment fragment;

	FinanceCollectHandler2(FinanceAddFragment financeaddfragment)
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
			// 刷新合同列表
			if(fragment.activity != null){
	    fragment.activity.sendBroadcast(new Intent("action_tenant_contract_list"));
      }
			if(fragment.activity != null){
      fragment.activity.sendBroadcast(new Intent("action_tenant_contract_detail"));
      }
      if(fragment.activity != null){
      fragment.activity.sendBroadcast(new Intent("action_remind_list").putExtra("key_remind_activity", true));
      }
			// Only the CollectFee, Rent and ExitRent origins produce a toast; any other origin
			// goes straight to the dialog cleanup. addFrom must be non-null here, or equals
			// throws.
			if (fragment.addFrom.equals(FinanceAddFragment.FinanceAddFrom.CollectFee))
			{// 收费
			   if(fragment.activity != null){
			  Toast.makeText(fragment.activity, "收费成功", Toast.LENGTH_SHORT).show();
         }
			}
			else if (fragment.addFrom.equals(FinanceAddFragment.FinanceAddFrom.Rent))
			{// 添加财务
			  if(fragment.activity != null){
				Toast.makeText(fragment.activity, "添加财务成功", Toast.LENGTH_SHORT).show();
			  }
			}
			else if (fragment.addFrom.equals(FinanceAddFragment.FinanceAddFrom.ExitRent))
			{// 退租
			  if(fragment.activity != null){
				fragment.activity.sendBroadcast(new Intent("action_tenant_contract_list"));
        }
				// For ExitRent the contract detail screen is finished unless it is absent or
				// already finishing.
				Activity detailActivity = TenantContractDetailActivity.getInstance();
				if(detailActivity != null && !detailActivity.isFinishing())
				detailActivity.finish();
				  if(fragment.activity != null){
				Toast.makeText(fragment.activity, "退租成功", Toast.LENGTH_SHORT).show();
				  }
			}
			// Runs for every origin, so the progress dialog is always dropped before goBack.
			if ( ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing() ){
        ProgressReceiver.progressDialog.dismiss();
        ProgressReceiver.progressDialog = null;
      }
			fragment.goBack();
			break;
		}
	}
}

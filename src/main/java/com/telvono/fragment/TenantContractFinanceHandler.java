/*
 * Takes a fee list from message.obj and stores it on the fragment's finance model. It then opens
 * the finance add screen with that model and the fragment's finance origin. The message code is
 * not checked.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.FeeModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.MainActivity;

import java.util.List;

//添加流水
class TenantContractFinanceHandler extends Handler
{

    final TenantContractAddFragment fragment;

    TenantContractFinanceHandler(TenantContractAddFragment tenantcontractaddfragment)
    {
	super();
	fragment = tenantcontractaddfragment;
    }

    public void handleMessage(Message message)
    {
	List<FeeModel> feeList = (List)message.obj;
	fragment.financeDetailModel.setFee_list(feeList);

	Intent intent = new Intent(fragment.hostActivity, FinanceAddActivity.class);
	
	// Only the TenantIn and Reserve origins pass contract_id, taken from financeDateText, which
	// TenantContractSaveHandler fills with the new contract id.
	if(fragment.addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.TenantIn)||fragment.addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.Reserve)){
		intent.putExtra("contract_id", fragment.financeDateText);
	}
	intent.putExtra("finance_add_from", fragment.financeAddFrom);
	intent.putExtra("finance_detail_model", fragment.financeDetailModel);
	fragment.startActivity(intent);
	// With a MainActivity host, an empty message goes to financeSaveHandler after 500 ms instead
	// of calling finishAndDismiss at once.
	if(fragment.hostActivity instanceof MainActivity){
	  fragment.financeSaveHandler.sendEmptyMessageDelayed(0, 500);	
      }else{
      fragment.finishAndDismiss();
    }
    }
}

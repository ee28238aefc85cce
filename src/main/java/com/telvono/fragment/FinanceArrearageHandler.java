/*
 * Handles the success reply of a settlement request for FinanceAddFragment. Only message code 1
 * acts; any other code returns with no effect. On success it closes the arrearage detail screen if
 * one is open, broadcasts an arrearage list refresh, shows a toast, dismisses and clears the
 * shared progress dialog, and sends the fragment back.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.receiver.ProgressReceiver;
import com.telvono.ui.FinanceArrearageDetailActivity;

// 结款成功
class FinanceArrearageHandler extends Handler
{

    final FinanceAddFragment fragment;

    FinanceArrearageHandler(FinanceAddFragment financeaddfragment)
    {
	super();
	fragment = financeaddfragment;
    }

    public void handleMessage(Message message)
    {
	switch (message.what)
	{
	default:
	    return;

	case 1: // '\001'
	  	Activity arrearageDetailActivity = FinanceArrearageDetailActivity.getInstance();
      if(arrearageDetailActivity != null){
        arrearageDetailActivity.finish();
      }
      fragment.activity.sendBroadcast(new Intent("finance_arrearage_list"));
      Toast.makeText(fragment.activity, "结款成功", Toast.LENGTH_SHORT).show();
      if ( ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing() ){
        ProgressReceiver.progressDialog.dismiss();
        // Clearing the static field means later isShowing checks in any handler see no dialog.
        ProgressReceiver.progressDialog = null;
      }
      fragment.goBack();
	    break;
	}
    }
}

/*
 * On message 1, closes the shared progress dialog, broadcasts 'action_tenant_contract_list', shows
 * a toast and closes the appraisal screen.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.receiver.ProgressReceiver;

class TenantAppraiseResultHandler extends Handler {

	final TenantAppraiseActivity activity;
	
	TenantAppraiseResultHandler(TenantAppraiseActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
				ProgressReceiver.progressDialog.dismiss();
				// Clearing the static field stops a later check from dismissing the same dialog
				// again.
				ProgressReceiver.progressDialog = null;
			}
			activity.sendBroadcast(new Intent("action_tenant_contract_list"));
			Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}

}

/*
 * On a "finance_list" broadcast, such as those sent after a charge-off or an edit succeeds, resets
 * pageIndex to 1 and restarts loading through startTenant with the activity's statusHandler.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.request.RequestHelper;

class FinanceListReceiver extends BroadcastReceiver {
	final FinanceListActivity activity;
	FinanceListReceiver(FinanceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("finance_list")) {
			activity.pageIndex = 1;
			RequestHelper.startTenant(activity.statusHandler);
		}
	}
}

/*
 * Reloads the arrearage list from page 1 when a "finance_arrearage_list" broadcast arrives, and
 * the result goes to the activity's loadHandler.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.request.RequestHelper;

class ArrearageListReceiver extends BroadcastReceiver {
	final FinanceArrearageListActivity activity;
	ArrearageListReceiver(FinanceArrearageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("finance_arrearage_list")) {
			// Resetting the page to 1 makes the response for this page replace the existing rows
			// rather than append to them.
			activity.page = 1;
			RequestHelper.loadArrearageList(
					activity.loadHandler, 
					activity.pageSize, 
					activity.page);
		}
	}
}

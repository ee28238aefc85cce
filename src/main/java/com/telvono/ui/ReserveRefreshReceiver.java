/*
 * On an 'action_reserve_manage_list' broadcast, resets paging to 1 and reloads landlord data
 * through loadHandler, whose handling rebuilds the filters and then requests the contract list.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.request.RequestHelper;

class ReserveRefreshReceiver extends BroadcastReceiver {
	
	final ReserveManageListActivity activity;
	ReserveRefreshReceiver(ReserveManageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_reserve_manage_list")) {
			activity.pageNumber = 1;
			RequestHelper.startLandlord(activity.loadHandler);
		}
	}

}

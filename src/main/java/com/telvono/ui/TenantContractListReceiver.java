/*
 * Restarts the contract list from page 1 when the "action_tenant_contract_list" broadcast arrives,
 * such as after a successful edit.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.request.RequestHelper;

// 广播接收器
class TenantContractListReceiver extends BroadcastReceiver {
	TenantContractListActivity activity;

	TenantContractListReceiver(TenantContractListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断Action
		if (intent.getAction().equals("action_tenant_contract_list")) {
			// 重置页码，重新加载
			activity.pageIndex = 1;
			RequestHelper.startCity(activity.contractHandler, "2");
		}
	}
}

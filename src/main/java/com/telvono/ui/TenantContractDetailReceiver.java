/*
 * Reloads the contract detail when the "action_tenant_contract_detail" broadcast arrives, such as
 * the one the edit handler sends after a successful save.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 广播接收器
class TenantContractDetailReceiver extends BroadcastReceiver {
	TenantContractDetailActivity activity;

	TenantContractDetailReceiver(TenantContractDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断Action
		if (intent.getAction().equals("action_tenant_contract_detail")) {
			// 加载合同
			activity.loadContract();
		}
	}
}

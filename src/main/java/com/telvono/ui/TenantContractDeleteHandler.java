/*
 * Removes the selected tenant from the contract detail's tenant list after a delete succeeds, then
 * tells the user.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TenantContractDeleteHandler extends Handler {

	TenantContractDetailActivity activity;

	TenantContractDeleteHandler(TenantContractDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// remove(Object) drops the first element equal to selectedTenant. If none matches, the
			// list stays unchanged but the toast still shows.
			activity.tenantAdapter.getTenants().remove(activity.selectedTenant);
			activity.tenantAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "租客删除成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

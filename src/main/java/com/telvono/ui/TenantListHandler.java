/*
 * Opens TenantListActivity in read-only mode with the tenant list from msg.obj and makes
 * tenantLayout clickable again; a null or empty list opens nothing and leaves tenantLayout's
 * clickability unchanged.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.ui.TenantListFrom;

import java.io.Serializable;
import java.util.List;

class TenantListHandler extends Handler {
	final FinanceArrearageDetailActivity activity;
	TenantListHandler(FinanceArrearageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		if (list != null && !list.isEmpty()) {
			Intent i = new Intent(activity, TenantListActivity.class);
			i.putExtra("tenant_list_from", TenantListFrom.ReadOnly);
			// The list is cast to Serializable to go into the Intent, so its runtime type must
			// implement Serializable or the cast throws.
			i.putExtra("tenant_list", (Serializable) list);
			activity.startActivity(i);
			
			activity.tenantLayout.setClickable(true);
		}
	}
}

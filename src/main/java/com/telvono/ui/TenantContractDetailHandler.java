/*
 * On message 1, stores the contract detail on the activity and shows its tenants' names as the
 * rating title.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;

class TenantContractDetailHandler extends Handler {

	final TenantAppraiseActivity activity;
	TenantContractDetailHandler(TenantAppraiseActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.contractDetail = (TenantContractDetailModel) msg.obj;
			String ratingTenantNames = "";
			for (TenantModel tenantModel : activity.contractDetail.getTenant_list()) {
				// Each name is followed by a space, so tenants named A and B give 'A B ' with a
				// trailing space.
				ratingTenantNames += tenantModel.getName() + " ";
			}
			activity.ratingTitle.setText(ratingTenantNames);
			break;
		}
	}

}

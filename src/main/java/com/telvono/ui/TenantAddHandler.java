/*
 * On message 1, shows a toast, returns the TenantModel from msg.obj to the caller under
 * 'tenant_model' with RESULT_OK, and closes the screen. Other message codes are ignored.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.TenantModel;

class TenantAddHandler extends Handler {

	final TenantAddActivity activity;

	TenantAddHandler(TenantAddActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			TenantModel tenantModel = (TenantModel) msg.obj;
			Intent intent = new Intent();
			intent.putExtra("tenant_model", tenantModel);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		}
	}

}

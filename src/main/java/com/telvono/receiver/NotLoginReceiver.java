/*
 * On any broadcast it ignores the intent and opens a ConfirmDialog with the Dialog style on the
 * application's current activity, so it relies on an activity being current at that moment.
 */
package com.telvono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.widget.ConfirmDialog;

/**
 * 功能描述：未登录广播处理
 * 
 */
public class NotLoginReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConfirmDialog confirmDialog = new ConfirmDialog(TelvonoApplication.getCurrentActivity(), R.style.Dialog);
		confirmDialog.show();
	}

}

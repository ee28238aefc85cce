/*
 * Shows the broadcast's "info" string extra as a short toast on the current activity; a missing
 * extra gives null text, which is passed to the toast unchanged.
 */
package com.telvono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;

/**
 * 功能描述：广播弹出提示消息
 * 
 */
public class ToastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String info = intent.getStringExtra("info");
		
		Toast.makeText(TelvonoApplication.getCurrentActivity(), info, Toast.LENGTH_SHORT).show();
	}

}

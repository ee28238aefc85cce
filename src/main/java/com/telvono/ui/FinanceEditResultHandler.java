/*
 * On a successful save (msg.what 1), broadcasts "finance_list" so the finance list reloads, shows
 * an edit-success toast and closes FinanceEditActivity.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FinanceEditResultHandler extends Handler {
	final FinanceEditActivity activity;
	FinanceEditResultHandler(FinanceEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.sendBroadcast(new Intent("finance_list"));
				Toast.makeText(activity, "编辑成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
		}
	}
}

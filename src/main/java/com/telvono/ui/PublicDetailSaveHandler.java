/*
 * Handles the final save reply for the public detail screen: on message 1 it resets maxValue to
 * the chosen room count, shows a success toast, dismisses the shared progress dialog if it is
 * showing and finishes the pending activities; other messages are ignored.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.receiver.ProgressReceiver;

class PublicDetailSaveHandler extends Handler {
	final HousePublicDetailActivity activity;

	PublicDetailSaveHandler(final HousePublicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				activity.maxValue = activity.selectedYear;
				Toast.makeText(activity.getApplicationContext(), "公共详细修改成功",
								   Toast.LENGTH_SHORT).show();
				if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog
						.isShowing()) {
					ProgressReceiver.progressDialog.dismiss();
					ProgressReceiver.progressDialog = null;
				}
				TelvonoApplication.finishPendingActivities();
				break;
		}
	}
}

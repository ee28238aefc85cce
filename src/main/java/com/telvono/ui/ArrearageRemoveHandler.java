/*
 * After a successful removal (msg.what 1), drops the arrearage entry stored as confirmButton's tag
 * from the list, refreshes the adapter and closes the shared progress dialog.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.ArrearageListModel;
import com.telvono.receiver.ProgressReceiver;

class ArrearageRemoveHandler extends Handler {
	final FinanceArrearageListActivity activity;
	ArrearageRemoveHandler(FinanceArrearageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The tag must hold the removed ArrearageListModel before the request; if that
				// object is not in the list, remove leaves the list unchanged.
				ArrearageListModel al = (ArrearageListModel) activity.confirmButton
						.getTag();
				activity.arrearageList.remove(al);
				activity.adapter.notifyDataSetChanged();
				if(ProgressReceiver.progressDialog != null 
						&& ProgressReceiver.progressDialog.isShowing()) {
					ProgressReceiver.progressDialog.dismiss();
					ProgressReceiver.progressDialog = null;
				}
				break;
		}
	}
}

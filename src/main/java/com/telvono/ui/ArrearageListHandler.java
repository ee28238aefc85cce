/*
 * Applies one page of arrearage results (msg.what 1) to FinanceArrearageListActivity. The first
 * response becomes the list behind a new ArrearageAdapter, and later responses replace or extend
 * that same list. It then hides the container when the list is empty, ends both pull states,
 * updates the paging flag and closes the shared progress dialog.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvono.adapter.ArrearageAdapter;
import com.telvono.model.ArrearageListModel;
import com.telvono.receiver.ProgressReceiver;

import java.util.List;

class ArrearageListHandler extends Handler {
	final FinanceArrearageListActivity activity;
	ArrearageListHandler(FinanceArrearageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (activity.arrearageList == null) {
					activity.arrearageList = (List<ArrearageListModel>) msg.obj;
					activity.adapter = new ArrearageAdapter(activity, activity.arrearageList);
					activity.listView.setAdapter(activity.adapter);
				} else {
					// Page 1 means a fresh reload from the receiver or a pull-down, so the old
					// rows are dropped instead of being duplicated.
					if (activity.page == 1) {
						activity.arrearageList.clear();
					}
					activity.arrearageList.addAll((List<ArrearageListModel>) msg.obj);
					activity.adapter.notifyDataSetChanged();
				}
				
				if (activity.arrearageList.size() == 0) {
					activity.container.setVisibility(View.GONE);
				} else {
					activity.container.setVisibility(View.VISIBLE);
				}
				
				activity.pullListView.onPullDownRefreshComplete();
				activity.pullListView.onPullUpRefreshComplete();
		
				// msg.arg1 is compared as the last page number: page 2 with arg1 3 keeps loading
				// true, so a pull-up fetches page 3, while page 3 with arg1 3 stops it.
				activity.loading = activity.page < msg.arg1;
				activity.pullListView.setHasMoreData(activity.loading);
				activity.updateLastUpdatedLabel();
				
				if(ProgressReceiver.progressDialog != null 
						&& ProgressReceiver.progressDialog.isShowing()) {
					ProgressReceiver.progressDialog.dismiss();
					ProgressReceiver.progressDialog = null;
				}
				break;
		}
	}
}

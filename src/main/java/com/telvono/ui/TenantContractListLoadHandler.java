/*
 * Shows a loaded page of contracts in the list activity, then updates the pull-to-refresh state
 * and the progress dialog.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.TenantContractAdapter;
import com.telvono.receiver.ProgressReceiver;

import java.util.List;

// 用于接收返回的数据
class TenantContractListLoadHandler extends Handler {
	TenantContractListActivity activity;

	TenantContractListLoadHandler(TenantContractListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The first page creates the adapter over the received list. After that, page 1
			// replaces the contents and later pages are appended.
			if (activity.contractAdapter == null) {
				activity.contractList = (List) msg.obj;
				activity.contractAdapter = new TenantContractAdapter(activity,
						activity.contractList, activity);
				activity.contractListView
						.setAdapter(activity.contractAdapter);
			} else {
				if (activity.pageIndex == 1) {
					activity.contractList.clear();
				}
				activity.contractList
						.addAll((List) msg.obj);
				activity.contractAdapter.notifyDataSetChanged();
			}
			activity.pullRefreshList.onPullDownRefreshComplete();
			activity.pullRefreshList.onPullUpRefreshComplete();
			// loading records whether more pages exist. For example, pageIndex 2 with arg1 3 gives
			// true, and pageIndex 3 gives false. The refresh listener checks this value before it
			// loads the next page.
			activity.loading = (activity.pageIndex < msg.arg1);
			activity.pullRefreshList.setHasMoreData(activity.loading);
			activity.refreshUpdateTime();

			if (ProgressReceiver.progressDialog != null
					&& ProgressReceiver.progressDialog.isShowing()) {
				ProgressReceiver.progressDialog.dismiss();
				ProgressReceiver.progressDialog = null;
			}
			break;
		}
	}
}

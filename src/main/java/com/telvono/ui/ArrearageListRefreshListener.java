/*
 * Drives paging for the arrearage list: a pull-down reloads page 1, and a pull-up requests the
 * next page while the activity's loading flag allows it. Each request also broadcasts "progress",
 * and the results arrive on the activity's loadHandler.
 */
package com.telvono.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.telvono.widget.pull.PullRefreshListener;
import com.telvono.widget.pull.PullToRefreshBase;
import com.telvono.request.RequestHelper;

class ArrearageListRefreshListener implements PullRefreshListener<ListView> {
	final FinanceArrearageListActivity activity;
	ArrearageListRefreshListener(FinanceArrearageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		RequestHelper.loadArrearageList(
				activity.loadHandler, 
				activity.pageSize, 
				activity.page);
		activity.sendBroadcast(new Intent("progress"));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loading is false once a page response showed no later page, so in that case no request
		// is sent.
		if (activity.loading) {
			activity.page = activity.page + 1;
			RequestHelper.loadArrearageList(
					activity.loadHandler, 
					activity.pageSize, 
					activity.page);
			activity.sendBroadcast(new Intent("progress"));
		} else {// 没有更多数据
			// Both refresh states are ended here because no response will arrive to end them.
			activity.pullListView.onPullDownRefreshComplete();
			activity.pullListView.onPullUpRefreshComplete();
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
	}
}

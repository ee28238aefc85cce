/*
 * Drives pull-to-refresh for the contract list. Pulling down reloads page 1 with the current
 * filters, and pulling up asks for the next page.
 */
package com.telvono.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.pull.PullRefreshListener;
import com.telvono.widget.pull.PullToRefreshBase;

//Pull To Refresh 监听器
class TenantContractListRefreshListener implements
		PullRefreshListener<ListView> {
	TenantContractListActivity activity;

	TenantContractListRefreshListener(
			TenantContractListActivity activity) {
		this.activity = activity;
	}

	// 下拉刷新，重置页码，重新加载
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		RequestHelper.startTenantSave(activity.pageHandler, activity.keyword,
				activity.searchKeyword, null, activity.pageIndex, activity.pageSize,
				activity.houseId, activity.status, activity.tenantName);
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The load handler sets loading from the page count. When it is false, both refresh
		// indicators are stopped and a no-more-data toast shows instead of a request. When it is
		// true, for example at pageIndex 2, the request is for page 3.
		if (activity.loading) {
			activity.pageIndex++;
			RequestHelper.startTenantSave(activity.pageHandler, activity.keyword,
					activity.searchKeyword, null, activity.pageIndex, activity.pageSize,
					activity.houseId, activity.status, activity.tenantName);
		} else {
			activity.pullRefreshList.onPullDownRefreshComplete();
			activity.pullRefreshList.onPullUpRefreshComplete();
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
	}
}

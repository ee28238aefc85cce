/*
 * Pages the reservation contract list from pull gestures: pulling down reloads page 1, and pulling
 * up fetches the next page, both with the activity's current filters.
 */
package com.telvono.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.pull.PullRefreshListener;
import com.telvono.widget.pull.PullToRefreshBase;

class ReservePullRefreshListener implements PullRefreshListener<ListView> {

	
	final ReserveManageListActivity activity;
	ReservePullRefreshListener(ReserveManageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageNumber = 1;
		RequestHelper.startContractSave(activity.refreshHandler, activity.pageNumber, activity.pageSize, activity.keyword, activity.selectedHouse, activity.selectedHouseType, activity.selectedFloor, null, activity.selectedTenant);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Further pages are requested only while isSearching is true. Otherwise both refresh
		// indicators are closed and a toast is shown, so the pull spinner does not stay open.
		if (activity.isSearching) {
			// pageNumber is incremented before the request, so after page 1 a pull up asks for
			// page 2.
			activity.pageNumber++;
			RequestHelper.startContractSave(activity.refreshHandler, activity.pageNumber, activity.pageSize, activity.keyword, activity.selectedHouse, activity.selectedHouseType, activity.selectedFloor, null, activity.selectedTenant);
		} else {
			activity.pullList.onPullDownRefreshComplete();
			activity.pullList.onPullUpRefreshComplete();
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
	}

}

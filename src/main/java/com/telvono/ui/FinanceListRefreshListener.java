/*
 * Pull-to-refresh callbacks for the finance list, sharing paging and filter state with the
 * activity and the filter menu. Pulling down reloads page 1 with the current filters. Pulling up
 * requests the next page only while isSearching is set. Otherwise it ends both refresh indicators
 * and shows a no-more-data toast.
 */
package com.telvono.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.pull.PullRefreshListener;
import com.telvono.widget.pull.PullToRefreshBase;

class FinanceListRefreshListener implements PullRefreshListener<ListView> {
    final FinanceListActivity activity;

    FinanceListRefreshListener(FinanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down always restarts at page 1, and the response arrives at loadHandler.
        activity.pageIndex = 1;
        RequestHelper.startContractDetail(
                activity.loadHandler,
                activity.pageSize,
                activity.pageIndex,
                activity.endDate,
                activity.roomFilter,
                activity.startDate,
                null,
                activity.statusFilter,
                activity.houseFilter);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.isSearching) {
            // The page is advanced before the request, so going from 2 to 3 means the request asks
            // for page 3.
            activity.pageIndex = activity.pageIndex + 1;
            RequestHelper.startContractDetail(
                    activity.loadHandler,
                    activity.pageSize,
                    activity.pageIndex,
                    activity.endDate,
                    activity.roomFilter,
                    activity.startDate,
                    null,
                    activity.statusFilter,
                    activity.houseFilter);
        } else {
            // No request is made in this branch, so both refresh indicators are cleared directly
            // here.
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Drives paging for MainMessageActivity's list. Pulling down restarts at page 1. Pulling up asks
 * for the next page only while isLoading is true, which MainMessageHandler sets when pages remain.
 * Replies come back to activity.handler.
 */
package com.telvono.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.pull.PullRefreshListener;
import com.telvono.widget.pull.PullToRefreshBase;

class MainMessagePullListener implements PullRefreshListener<ListView>
{

    final MainMessageActivity activity;

    MainMessagePullListener(final MainMessageActivity mainmessageactivity) {
        activity = mainmessageactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.pageIndex = 1;
        RequestHelper.startRoomList(activity.handler, activity.pageIndex, activity.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // If no more pages exist, both pull indicators are completed right away, since no request
        // will complete them, and a toast is shown instead.
        if (activity.isLoading)
        {
            MainMessageActivity mainmessageactivity = activity;
            // pageIndex is advanced before the request. MainMessageHandler then compares the new
            // value with the page count in arg1.
            mainmessageactivity.pageIndex = mainmessageactivity.pageIndex + 1;
            RequestHelper.startRoomList(activity.handler, activity.pageIndex, activity.pageSize);
        } else
        {
            activity.pullListView.onPullDownRefreshComplete();
            activity.pullListView.onPullUpRefreshComplete();
            Toast.makeText(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E", 0).show();
        }
    }
}

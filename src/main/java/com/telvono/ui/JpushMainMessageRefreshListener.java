/*
 * Drives paging for the message list. Pulling down resets pageNo to 1 and requests that page.
 * Pulling up requests the next page only while the activity's refreshing flag is true;
 * JpushMainMessageHandler sets that flag from the page count.
 */
package com.telvono.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.pull.PullRefreshListener;
import com.telvono.widget.pull.PullToRefreshBase;

class JpushMainMessageRefreshListener implements PullRefreshListener<ListView> {
    
    final JpushMainMessageActivity activity;
    
    JpushMainMessageRefreshListener(JpushMainMessageActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see com.telvono.widget.pull.PullRefreshListener#onPullDownToRefresh(com.telvono.widget.pull.PullToRefreshBase)
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageNo = 1;
        RequestHelper.startRoomList(activity.handler,
                activity.pageNo,
                activity.pageSize);
    }
    
    /**
     * @see com.telvono.widget.pull.PullRefreshListener#onPullUpToRefresh(com.telvono.widget.pull.PullToRefreshBase)
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.refreshing) {
            // pageNo is advanced before the request, so it already names the page being loaded
            // when the reply arrives.
            activity.pageNo++;
            RequestHelper.startRoomList(activity.handler,
                    activity.pageNo,
                    activity.pageSize);
        } else {
            // No request is made on this path, so both pull indicators are completed here, because
            // no reply will arrive to end them.
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
    }
    
}

/*
 * Receives paged results and delete confirmations for the message list. It keeps the activity's
 * pageNo, messages and refreshing flag in step with JpushMainMessageRefreshListener, which reads
 * the flag to decide whether to request another page.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.request.RequestHelper;

import java.util.List;

class JpushMainMessageHandler extends Handler {
    
    final JpushMainMessageActivity activity;
    
    JpushMainMessageHandler(JpushMainMessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Page 1 replaces the list, and later pages are appended to it.
                if (activity.pageNo == 1) {
                    activity.messages.clear();
                }
                activity.messages.addAll((List) msg.obj);
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                // arg1 carries the page count. With pageNo 2 and arg1 3, refreshing stays true. At
                // pageNo 3 it turns false, and the list reports no more data.
                activity.refreshing = !(activity.pageNo >= msg.arg1);
                activity.refreshListView.setHasMoreData(activity.refreshing);
                break;
            case 2:
                activity.dialog.dismiss();
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                // Setting pageNo to 1 before the request means the next message 1 reply clears the
                // old rows before adding new ones.
                activity.pageNo = 1;
                RequestHelper.startRoomList(activity.handler,
                        activity.pageNo,
                        activity.pageSize);
                break;
        }
    }
    
}

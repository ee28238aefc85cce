/*
 * Applies paged results to MainMessageActivity's pull-to-refresh list. For what 1 a page arrives:
 * page 1 replaces the list, later pages are appended, and arg1 serves as the last page number to
 * decide whether more pages can be loaded. For what 2, after a delete, it closes the action
 * dialog, shows a toast, and reloads from page 1.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.request.RequestHelper;

import java.util.List;

class MainMessageHandler extends Handler {

    final MainMessageActivity activity;

    MainMessageHandler(final MainMessageActivity mainmessageactivity) {
        super();
        activity = mainmessageactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case 1:
                // Page 1 means a fresh load, such as a pull-down or a reload after a delete, so
                // the old rows are dropped.
                if (activity.pageIndex == 1)
                    activity.messages.clear();
                activity.messages.addAll((List) message.obj);
                activity.messageAdapter.notifyDataSetChanged();
                // 8 is View.GONE and 0 is View.VISIBLE. The list container is hidden only when no
                // messages are left.
                if (activity.messages.size() == 0)
                    activity.listContainer.setVisibility(8);
                else
                    activity.listContainer.setVisibility(0);
                activity.updateLastUpdatedLabel();
                // Both directions are completed because either a pull-down or a pull-up may have
                // started this load.
                activity.pullListView.onPullDownRefreshComplete();
                activity.pullListView.onPullUpRefreshComplete();
                boolean flag;
                // Example: arg1 = 3 and pageIndex = 2 give true, so the next pull-up asks for page
                // 3. At pageIndex 3 the value becomes false, and MainMessagePullListener shows a
                // toast instead of sending a request.
                if (activity.pageIndex < message.arg1)
                    flag = true;
                else
                    flag = false;
                activity.isLoading = flag;
                activity.pullListView.setHasMoreData(activity.isLoading);
                break;
            case 2:
                activity.actionDialog.dismiss();
                Toast.makeText(activity, "\u5220\u9664\u6210\u529F", 0).show();
                // The reset to page 1 makes the next what-1 reply clear the list before it adds
                // rows.
                activity.pageIndex = 1;
                RequestHelper.startRoomList(activity.handler, activity.pageIndex, activity.pageSize);
                break;
        }
    }
}

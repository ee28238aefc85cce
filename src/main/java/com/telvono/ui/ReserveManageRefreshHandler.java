/*
 * Shows reservation search results in a second list. The first reply adopts the posted list and
 * sets a new ReserveAdapter on reserveListView. Each later reply clears searchedModels and copies
 * the new results in, so results are replaced rather than appended, then notifies the adapter.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.ReserveAdapter;

import java.util.List;

/**
 * Reserve search result handler.
 * 
 */
class ReserveManageRefreshHandler extends Handler {
    final ReserveManageListActivity activity;

    ReserveManageRefreshHandler(final ReserveManageListActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            if (this.activity.searchedModels == null) {
                this.activity.searchedModels = (List) msg.obj;
                this.activity.searchAdapter = new ReserveAdapter(this.activity,
                        this.activity.searchedModels);
                this.activity.reserveListView.setAdapter(this.activity.searchAdapter);
            } else {
                // Clearing and then adding into the same list keeps the object the adapter holds,
                // so notifyDataSetChanged shows the new rows.
                this.activity.searchedModels.clear();
                this.activity.searchedModels
                        .addAll((List) msg.obj);
                this.activity.searchAdapter.notifyDataSetChanged();
            }
            break;

        default:
            break;
        }
    }
}

/*
 * Applies a page of reservations to the main list. The first reply creates the adapter over the
 * posted list. Later replies clear the list when pageNumber is 1 and then append, so page 1
 * replaces the rows and other pages extend them. It then ends both pull-refresh states, uses
 * msg.arg1 as the page count to decide whether more pages exist, updates the refresh time and
 * dismisses the shared progress dialog.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.ReserveAdapter;
import com.telvono.receiver.ProgressReceiver;

import java.util.List;

/**
 * Reserve Load handler.
 * 
 */
class ReserveManageLoadHandler extends Handler {
    final ReserveManageListActivity activity;

    ReserveManageLoadHandler(final ReserveManageListActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:

            if (this.activity.reserveAdapter == null) {
                // The posted list itself becomes reserveModels, so later appends change that same
                // list object.
                this.activity.reserveModels = (List) msg.obj;
                this.activity.reserveAdapter = new ReserveAdapter(this.activity,
                        this.activity.reserveModels);
                this.activity.listView.setAdapter(this.activity.reserveAdapter);
            } else {
                if (this.activity.pageNumber == 1) {
                    this.activity.reserveModels.clear();
                }
                this.activity.reserveModels.addAll((List) msg.obj);
                this.activity.reserveAdapter.notifyDataSetChanged();
            }
            this.activity.pullList.onPullDownRefreshComplete();
            this.activity.pullList.onPullUpRefreshComplete();

            final int maxPage = msg.arg1;
            // check has more data
            this.activity.isSearching = (this.activity.pageNumber < maxPage);
            this.activity.pullList.setHasMoreData(this.activity.isSearching);
            this.activity.updateRefreshTime();

            if (ProgressReceiver.progressDialog != null
                    && ProgressReceiver.progressDialog.isShowing()) {
                ProgressReceiver.progressDialog.dismiss();
                // The static dialog is set to null after dismissal, so later checks find nothing
                // to dismiss.
                ProgressReceiver.progressDialog = null;
            }
            break;

        default:
            break;
        }
    }
}

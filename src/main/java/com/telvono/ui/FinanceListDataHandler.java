/*
 * Applies one page of finance records (msg.what 1) to FinanceListActivity, using the same
 * first-load, page-1 replace and append pattern as the arrearage list. It shows the totals carried
 * in the message Bundle. It then ends both pull states, sets isSearching from the page count and
 * closes the shared progress dialog.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.FinanceAdapter;
import com.telvono.receiver.ProgressReceiver;

import java.util.List;

class FinanceListDataHandler extends Handler {
	final FinanceListActivity activity;
	FinanceListDataHandler(FinanceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (activity.financeList == null) {
					activity.financeList = (List) msg.obj;
					activity.listAdapter = new FinanceAdapter(activity, 
							activity.financeList);
					activity.financeListView.setAdapter(activity.listAdapter);
				} else {
					if (activity.pageIndex == 1) {
						activity.financeList.clear();
					}
					activity.financeList.addAll((List) msg.obj);
					activity.listAdapter.notifyDataSetChanged();
				}
				
				// Message.getData creates an empty Bundle when none was set, so absent income or
				// expense keys give null and leave their labels unchanged.
				Bundle bundle = msg.getData();
				
				String count_shouru = bundle.getString("shouru");
				if (count_shouru != null && !count_shouru.isEmpty()) {
					activity.summaryText.setText("+" + 
							activity.moneyFormat.format(Double.valueOf(count_shouru)));
				}
				
				String count_zhichu = bundle.getString("zhichu");
				if (count_zhichu != null && !count_zhichu.isEmpty()) {
					activity.totalText.setText("-" + 
							activity.moneyFormat.format(Double.valueOf(count_zhichu)));
				}
				
				String ssb_money = bundle.getString("ssb_money");
				if (ssb_money != null && !ssb_money.isEmpty()) {
					// The ssb_money amount is shown in parentheses only when it is above zero; a
					// zero, negative or missing value clears the label.
					if (Float.valueOf(ssb_money) > 0) {
						activity.countText.setText("(冲账 " + 
								activity.moneyFormat.format(Double.valueOf(ssb_money)) + ")");
					} else {
						activity.countText.setText("");
					}
				} else {
					activity.countText.setText("");
				}
				
				activity.refreshListView.onPullDownRefreshComplete();
				activity.refreshListView.onPullUpRefreshComplete();
		
				// pageIndex 2 with arg1 3 leaves isSearching true, so another page can be pulled;
				// pageIndex 3 with arg1 3 sets it to false.
				activity.isSearching = activity.pageIndex < msg.arg1;
				activity.refreshListView.setHasMoreData(activity.isSearching);
				activity.updateLastUpdatedLabel();
				
				if(ProgressReceiver.progressDialog != null 
						&& ProgressReceiver.progressDialog.isShowing()) {
					ProgressReceiver.progressDialog.dismiss();
					ProgressReceiver.progressDialog = null;
				}
				break;
		}
	}
}

/*
 * Shows search results for FinanceListActivity (msg.what 1). The first result list becomes the
 * backing list of a new FinanceAdapter on searchResultList. Every later result replaces that
 * list's whole contents, since results here are not appended by page.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.FinanceAdapter;

import java.util.List;

class FinanceListHandler extends Handler {
	final FinanceListActivity activity;
	FinanceListHandler(FinanceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (activity.filteredList == null) {
					activity.filteredList = (List) msg
							.obj;
					activity.filteredAdapter = new FinanceAdapter(
							activity, activity.filteredList);
					activity.searchResultList
							.setAdapter(activity.filteredAdapter);
				} else {
					activity.filteredList.clear();
					activity.filteredList
							.addAll((List) msg.obj);
					activity.filteredAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
}

/*
 * Shows search results in the search list of the contract list activity.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.TenantContractAdapter;

import java.util.List;

class TenantContractListAdapterHandler extends Handler {

	TenantContractListActivity activity;

	TenantContractListAdapterHandler(TenantContractListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The first result list becomes the adapter's backing list. Later results are copied
			// into that same list with clear and addAll, so the existing adapter picks them up
			// through notifyDataSetChanged.
			if (activity.searchAdapter == null) {
				activity.searchResults = (List) msg.obj;
				activity.searchAdapter = new TenantContractAdapter(activity,
						activity.searchResults, activity);
				activity.searchListView
						.setAdapter(activity.searchAdapter);
			} else {
				activity.searchResults.clear();
				activity.searchResults.addAll((List) msg.obj);
				activity.searchAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}

/*
 * Stores the apartment list from a what-2 reply on the SearchActivity; any other message code does
 * nothing.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.ApartmentListModel;

import java.util.List;

/**
 * Receives SearchActivity's apartment search (what 2) and keeps the found apartments.
 */
class SearchHandler extends Handler {
	final SearchActivity activity;

	/**
	 * The no-argument super binds the handler to the looper of the thread that builds it, so
	 * handleMessage runs there.
	 */
	SearchHandler(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			activity.apartments = (List<ApartmentListModel>) msg.obj;
			break;
		default:
			break;
		}
	}
}

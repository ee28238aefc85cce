/*
 * Action bar for the reservation list screen: back closes the activity, and the right button does
 * nothing.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class ReserveManageListActionBar extends ActionBarHelper {
	final ReserveManageListActivity activity;
	ReserveManageListActionBar(ReserveManageListActivity activity, Context context, ActionBar actionBar,
			String backText, String rightText) {
		super(context, actionBar, backText, rightText);
		this.activity = activity;
	}

	/**
	 * Presses on the right button are ignored.
	 */
	@Override
	public void onRightClick(View v) {

	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}

}

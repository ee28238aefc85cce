/*
 * Action bar for the arrearage list screen: the right button does nothing, and the back button
 * closes the FinanceArrearageListActivity held in the activity field.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class ArrearageListBar extends ActionBarHelper {
	final FinanceArrearageListActivity activity;
	ArrearageListBar(FinanceArrearageListActivity activity, 
			Context context,
			ActionBar actionBar, 
			String title,
			String hint) {
		super(context, actionBar, title, hint);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}
}

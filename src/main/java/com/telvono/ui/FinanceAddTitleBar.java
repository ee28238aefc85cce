/*
 * Routes the FinanceAddActivity title bar's right and back clicks to the activity's pageHelper and
 * backHandler. Each call is skipped while its field is null, and both fields are read at click
 * time, so they can be set after construction.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class FinanceAddTitleBar extends ActionBarHelper {

	final FinanceAddActivity activity;

	FinanceAddTitleBar(
			FinanceAddActivity financeAddActivity, Context activity,
			ActionBar actionBar, String title, String actionText) {
		super(activity, actionBar, title, actionText);
		this.activity = financeAddActivity;
	}

	@Override
	public void onRightClick(View view) {
		if (activity.pageHelper != null) {
			activity.pageHelper.onAction();
		}
	}
	@Override
	public void onBackClick(View view) {
		if(activity.backHandler!=null){
			activity.backHandler.onAction();
		}
	}
}

/*
 * Action bar for FinanceListActivity, built with an icon rather than a hint. The right button
 * opens FinanceAddActivity with the Normal origin, unlike the SettleMoney origin used from the
 * arrearage detail, and back closes the list.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.widget.ActionBarHelper;

class FinanceListBar extends ActionBarHelper {
	final FinanceListActivity activity;
	FinanceListBar(FinanceListActivity activity, 
			Context context,
			ActionBar actionBar, 
			String title, 
			int icon) {
		super(context, actionBar, title, icon);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		Intent i = new Intent(activity, FinanceAddActivity.class);
		i.putExtra("finance_add_from", FinanceAddFrom.Normal);
		activity.startActivity(i);
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}
}

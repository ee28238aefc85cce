/*
 * Action bar for adding a tenant: the right button calls the activity's submitForm, and back
 * closes the screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class TenantAddBarListener extends ActionBarHelper {

	final TenantAddActivity activity;
	TenantAddBarListener(TenantAddActivity activity, Context context, ActionBar actionBar,
			String backText, String rightText) {
		super(context, actionBar, backText, rightText);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		activity.submitForm();
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}

}

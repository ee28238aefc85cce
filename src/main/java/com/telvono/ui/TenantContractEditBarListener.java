/*
 * Handles the contract edit action bar: the right button saves the contract through the activity,
 * and back closes the screen without saving.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

// ActionBar监听器
class TenantContractEditBarListener extends ActionBarHelper {
	TenantContractEditActivity activity;

	TenantContractEditBarListener(TenantContractEditActivity activity,
			Context context, ActionBar actionBar, String btnLeft,
			String btnRight) {
		super(context, actionBar, btnLeft, btnRight);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		activity.saveContract();
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}
}

/*
 * Handles the contract list action bar: the right button does nothing and back closes the
 * activity.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

// ActionBar 点击事件监听器
class TenantContractListBarListener extends ActionBarHelper {
	TenantContractListActivity activity;

	TenantContractListBarListener(TenantContractListActivity activity,
			Context context, ActionBar actionBar, String btnLeft,
			String btnRight) {
		super(context, actionBar, btnLeft, btnRight);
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

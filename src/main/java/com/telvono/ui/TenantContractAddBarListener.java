/*
 * Handles the action bar of the add-contract screen: the right button hands completion to the
 * activity's controller, and back hides the soft keyboard before closing the screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telvono.widget.ActionBarHelper;

//　ActionBar 点击事件
class TenantContractAddBarListener extends ActionBarHelper {
	TenantContractAddActivity activity;

	TenantContractAddBarListener(TenantContractAddActivity activity,
			Context context, ActionBar actionBar, String btnLeft,
			String btnRight) {
		super(context, actionBar, btnLeft, btnRight);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		// If no controller is set, the click does nothing.
		if (activity.contractAddController != null) {
			activity.contractAddController.onComplete();
		}
	}

	@Override
	public void onBackClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so the keyboard is hidden only when the
		// input method is active and some view has focus; otherwise getCurrentFocus() would be
		// null.
		if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.finish();
	}
}

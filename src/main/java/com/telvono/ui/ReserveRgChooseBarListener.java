/*
 * Action bar for choosing a reservation: back closes the screen, and the right button sends the
 * selected reservation id to startFinance, with results going to the activity's handler.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

class ReserveRgChooseBarListener extends ActionBarHelper {

	final ReserveRgChooseActivity activity;
	ReserveRgChooseBarListener(ReserveRgChooseActivity activity, Context context, ActionBar actionBar,
			String backText, String rightText) {
		super(context, actionBar, backText, rightText);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		// selectedName is set by ReserveRadioCheckedListener. While it is null or empty, no
		// request is made and the user is prompted instead.
		if (activity.selectedName != null && !activity.selectedName.isEmpty()) {
			RequestHelper.startFinance(activity.handler, activity.selectedName);
		} else {
			Toast.makeText(activity.getApplicationContext(), "请选择预定人", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}

}

/*
 * Action bar for FinanceCzEditActivity: back closes the screen, and the right button calls submit
 * only when the mode is Add or Edit, doing nothing in any other mode.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.ui.FinanceCzEditActivity.CzMode;
import com.telvono.widget.ActionBarHelper;

class CzEditBar extends ActionBarHelper {
	final FinanceCzEditActivity activity;
	CzEditBar(FinanceCzEditActivity activity, 
			Context context,
			ActionBar actionBar, 
			String title,
			String hint) {
		super(context, actionBar, title, hint);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		if (activity.mode.equals(CzMode.Add) || activity.mode.equals(CzMode.Edit)) {
			activity.submit();
		}
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}

}

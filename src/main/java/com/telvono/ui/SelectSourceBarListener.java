/*
 * Action bar for the source picker: back closes the activity, and the right button does nothing.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class SelectSourceBarListener extends ActionBarHelper {

	final SelectSourceActivity activity;
	SelectSourceBarListener(SelectSourceActivity activity, Context context, ActionBar actionBar,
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

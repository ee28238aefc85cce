/*
 * Action bar for FinanceEditActivity whose right button works as a toggle. While editMode is
 * false, it makes the form editable and sets the save label on the tapped TextView. While editMode
 * is true, it calls save.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvono.widget.ActionBarHelper;

class FinanceEditBar extends ActionBarHelper {
	final FinanceEditActivity activity;
	FinanceEditBar(FinanceEditActivity activity, 
			Context context,
			ActionBar actionBar, 
			String title,
			String hint) {
		super(context, actionBar, title, hint);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		if (activity.editMode) {
			activity.save();
		} else {
			activity.setEditable(true);
			((TextView) v).setText("保存");
		}
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}
	
}

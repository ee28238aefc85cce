/*
 * Action bar for the facility picker: the right button returns facilityNames as 'result' with
 * result code 5 and closes the screen, and back closes it without setting a result.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;

class RoomConfigBarListener extends ActionBarHelper {

	final RoomConfigActivity activity;

	RoomConfigBarListener(RoomConfigActivity activity, Context context,
			ActionBar actionBar, String backText, String rightText) {
		super(context, actionBar, backText, rightText);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		// The cast selects the Serializable putExtra overload; the list holds the keys checked
		// through FacilityCheckedListener.
		intent.putExtra("result", (Serializable) activity.facilityNames);
		activity.setResult(5, intent);
		activity.finish();
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}

}

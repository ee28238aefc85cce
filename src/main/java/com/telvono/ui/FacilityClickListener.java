/*
 * Lets a tap anywhere on a facility row toggle that row's checkbox.
 */
package com.telvono.ui;

import android.view.View;
import android.widget.CheckBox;

class FacilityClickListener implements View.OnClickListener {

	final RoomConfigHandler handler;
	private final CheckBox checkBox;
	FacilityClickListener(RoomConfigHandler handler, CheckBox checkBox) {
		this.handler = handler;
		this.checkBox = checkBox;
	}
	@Override
	public void onClick(View v) {
		// performClick toggles the box and fires its checked-change listener, which updates
		// facilityNames.
		checkBox.performClick();
	}

}

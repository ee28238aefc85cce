/*
 * Keeps the activity's facilityNames list in step with one facility checkbox: checking adds the
 * facility key once, and unchecking removes it.
 */
package com.telvono.ui;

import android.widget.CompoundButton;

class FacilityCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final RoomConfigHandler handler;
	
	private final String facilityName;
	
	FacilityCheckedListener(RoomConfigHandler roomConfigHandler, String facilityName) {
		this.handler = roomConfigHandler;
		this.facilityName = facilityName;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The contains check stops a duplicate key when the box is checked again, for example
			// through performClick.
			if (!handler.activity.facilityNames.contains(facilityName)) {
				handler.activity.facilityNames.add(facilityName);
			}
		} else {
			handler.activity.facilityNames.remove(facilityName);
		}
	}

}

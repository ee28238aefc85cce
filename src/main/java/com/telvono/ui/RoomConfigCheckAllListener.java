/*
 * Check-all box for the facility picker. Checking it clicks every unchecked facility box and
 * unchecking it clicks every checked one, so each change passes through FacilityCheckedListener
 * and updates facilityNames.
 */
package com.telvono.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class RoomConfigCheckAllListener implements CompoundButton.OnCheckedChangeListener {

	final RoomConfigActivity activity;

	RoomConfigCheckAllListener(RoomConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With facilities cleared, a later rebuild in RoomConfigHandler no longer pre-checks the
		// earlier selection.
		if (activity.facilities != null) {
			activity.facilities.clear();
		}
		if (isChecked) {
			for (CheckBox checkBox : activity.checkBoxes) {
				if (!checkBox.isChecked()) {
					checkBox.performClick();
				}
			}
		} else {
			for (CheckBox checkBox : activity.checkBoxes) {
				if (checkBox.isChecked()) {
					checkBox.performClick();
				}
			}
		}
	}

}

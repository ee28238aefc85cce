/*
 * Makes the reservation radio buttons act as one exclusive group and stores the chosen reservation
 * id in selectedName.
 */
package com.telvono.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.telvono.model.ReserveListModel;

class ReserveRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ReserveRgChooseActivity activity;
	private final ReserveListModel reserveModel;
	private final RadioButton radioButton;
	ReserveRadioCheckedListener(ReserveRgChooseActivity activity, ReserveListModel reserveModel, RadioButton radioButton) {
		this.activity = activity;
		this.reserveModel = reserveModel;
		this.radioButton = radioButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check does work: every button in the activity's list, this one included, is
		// unchecked, and then this button is checked again after its reservation id is stored.
		if (isChecked) {
			for (RadioButton button : activity.radioButtons) {
				button.setChecked(false);
			}
			activity.selectedName = reserveModel.getReserve_id();
			radioButton.setChecked(true);
		}
	}

}

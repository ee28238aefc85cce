package com.telvono.widget;

/**
 * Receives the gender picked in a GenderPickerDialog: 1 男, 2 女.
 */
public interface GenderSelectListener {
	void onGenderSelected(int gender);
}

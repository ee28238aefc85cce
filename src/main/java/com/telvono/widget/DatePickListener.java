package com.telvono.widget;

/**
 * Receives the year picked in a DatePickerView when its positive button is pressed.
 */
public interface DatePickListener {
	void onDateSelected(DatePickerView dialog, int year);
}

package com.telvono.widget;

/**
 * Receives the three values of a WheelDatePicker (rooms, halls, toilets) when its positive button
 * is pressed.
 */
public interface DatePickerListener {
	void onDateSet(WheelDatePicker dialog, int first, int second, int third);
}

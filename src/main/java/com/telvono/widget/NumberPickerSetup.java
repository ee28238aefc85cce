package com.telvono.widget;

import android.widget.NumberPicker;

/**
 * Sets a picker column up the way NumberPickerDialog does: range first, then the value, no
 * wrapping, 100 ms steps while held.
 */
final class NumberPickerSetup {
	private NumberPickerSetup() {
	}

	static void setup(NumberPicker picker, int value, int min, int max) {
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setOnLongPressUpdateInterval(100);
		picker.setWrapSelectorWheel(false);
	}
}

package com.telvono.widget;

/**
 * Receives the two values of a DateRangePicker (押 deposit months, 付 pay months) when its
 * positive button is pressed.
 */
public interface DateRangeListener {
	void onDateRangeSet(DateRangePicker dialog, int detain, int pay);
}

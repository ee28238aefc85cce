/*
 * Builds a one-column year dialog from year_picker_dialog, bounded by minYear and maxYear and
 * started at year. Only the positive button is wired to onClick, which reports the picker's
 * current value.
 */
package com.telvono.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.telvono.R;

/**
 * Year picker dialog: one number column; "设置" passes the year to the listener.
 */
public class DatePickerView extends AlertDialog implements DialogInterface.OnClickListener {
	private final NumberPicker yearPicker;
	private final DatePickListener listener;

	/**
	 * title is a string resource id, passed to setTitle(int).
	 */
	public DatePickerView(Context context, DatePickListener listener, int year, int minYear, int maxYear,
			int title) {
		super(context, THEME_HOLO_LIGHT);
		this.listener = listener;
		setTitle(title);
		setButton(BUTTON_POSITIVE, "设置", this);
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);

		View view = LayoutInflater.from(context).inflate(R.layout.year_picker_dialog, null);
		setView(view);
		yearPicker = (NumberPicker) view.findViewById(R.id.year_picker);
		NumberPickerSetup.setup(yearPicker, year, minYear, maxYear);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener, 设置 only closes the dialog.
		if (listener != null) {
			// Clearing focus first commits a number still being typed into the picker, so getValue
			// returns it.
			yearPicker.clearFocus();
			listener.onDateSelected(this, yearPicker.getValue());
		}
	}
}

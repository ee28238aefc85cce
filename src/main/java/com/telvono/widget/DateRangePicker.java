/*
 * Shows a dialog with two number columns from detain_pay_picker_dialog, each with its own range
 * and start value; the positive button reports both current values, deposit first, through the
 * listener.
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
 * Dialog with two number columns, 押 (deposit months) and 付 (pay months). "设置" passes both
 * values to the listener; "取消" only closes.
 */
public class DateRangePicker extends AlertDialog implements DialogInterface.OnClickListener {
	private final NumberPicker detainPicker;
	private final NumberPicker payPicker;
	private final DateRangeListener listener;

	/**
	 * title is a string resource id; each min and max pair bounds its own column.
	 */
	public DateRangePicker(Context context, DateRangeListener listener, int detain, int detainMin,
			int detainMax, int pay, int payMin, int payMax, int title) {
		super(context, THEME_HOLO_LIGHT);
		this.listener = listener;
		setTitle(title);
		setButton(BUTTON_POSITIVE, "设置", this);
		// The negative button has no listener and only dismisses.
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);

		View view = LayoutInflater.from(context).inflate(R.layout.detain_pay_picker_dialog, null);
		setView(view);
		detainPicker = (NumberPicker) view.findViewById(R.id.detain_picker);
		payPicker = (NumberPicker) view.findViewById(R.id.pay_picker);
		NumberPickerSetup.setup(detainPicker, detain, detainMin, detainMax);
		NumberPickerSetup.setup(payPicker, pay, payMin, payMax);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			// Both pickers lose focus first so a value still being typed in either column is
			// committed before getValue reads it.
			detainPicker.clearFocus();
			payPicker.clearFocus();
			listener.onDateRangeSet(this, detainPicker.getValue(), payPicker.getValue());
		}
	}
}

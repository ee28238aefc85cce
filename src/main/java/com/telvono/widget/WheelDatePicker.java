/*
 * Shows a dialog from room_type_picker_dialog with three number columns: rooms, halls and toilets.
 * Each column has its own min, max and start value. The positive button reads all three and hands
 * them to the listener in that order.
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
 * Room type picker dialog with three number columns: 室 (rooms), 厅 (halls), 卫 (toilets).
 * "设置" passes the three values to the listener.
 */
public class WheelDatePicker extends AlertDialog implements DialogInterface.OnClickListener {
	private final NumberPicker countPicker;
	private final NumberPicker hallPicker;
	private final NumberPicker toiletPicker;
	private final DatePickerListener listener;

	/**
	 * title is a string resource id; the arguments come in value, min, max triples, one per
	 * column.
	 */
	public WheelDatePicker(Context context, DatePickerListener listener, int count, int countMin,
			int countMax, int hall, int hallMin, int hallMax, int toilet, int toiletMin, int toiletMax,
			int title) {
		super(context, THEME_HOLO_LIGHT);
		this.listener = listener;
		setTitle(title);
		setButton(BUTTON_POSITIVE, "设置", this);
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);

		View view = LayoutInflater.from(context).inflate(R.layout.room_type_picker_dialog, null);
		setView(view);
		countPicker = (NumberPicker) view.findViewById(R.id.count_picker);
		hallPicker = (NumberPicker) view.findViewById(R.id.hall_picker);
		toiletPicker = (NumberPicker) view.findViewById(R.id.toilet_picker);
		NumberPickerSetup.setup(countPicker, count, countMin, countMax);
		NumberPickerSetup.setup(hallPicker, hall, hallMin, hallMax);
		NumberPickerSetup.setup(toiletPicker, toilet, toiletMin, toiletMax);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener the set button only closes the dialog.
		if (listener != null) {
			// Each column drops focus before the values are read, so a number typed but not yet
			// confirmed is committed.
			countPicker.clearFocus();
			hallPicker.clearFocus();
			toiletPicker.clearFocus();
			listener.onDateSet(this, countPicker.getValue(), hallPicker.getValue(), toiletPicker.getValue());
		}
	}
}

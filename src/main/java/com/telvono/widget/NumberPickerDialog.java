/*
 * An alert dialog holding a NumberPicker that passes the chosen value to a callback when the
 * positive button is pressed. The value stays between the given minimum and maximum, does not wrap
 * around, and is kept in the saved instance state so it survives recreation.
 */
package com.telvono.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.telvono.R;

public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final NumberPicker	picker;
    private final NumberPickerCallback	callback;

    public NumberPickerDialog(Context context, int theme, NumberPickerCallback callback, int currentValue, int minValue, int maxValue, int title) {
        super(context, theme);
        this.callback = callback;

        setTitle(title);
        // Only the positive button gets this listener. The negative button has none and just
        // closes the dialog.
        setButton(BUTTON_POSITIVE, "设置", this);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener)null);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_number_picker, null);
        setView(view);
        picker = (NumberPicker) view.findViewById(R.id.picker);

        // initialize state
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        // The bounds are set before the value because NumberPicker limits setValue to its current
        // range.
        picker.setValue(currentValue);
        picker.setOnLongPressUpdateInterval(100);
        picker.setWrapSelectorWheel(false);
    }
    
    public NumberPickerDialog(Context context, NumberPickerCallback callback, int currentValue, int minValue, int maxValue, int title) {
    	this(context, 3, callback, currentValue, minValue, maxValue, title);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // Clearing focus commits any number typed into the picker's text field before getValue
            // reads it. With a null callback nothing is reported.
            picker.clearFocus();
            callback.onValueSet(this, picker.getValue());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same "number" key that onSaveInstanceState writes.
        int number = savedInstanceState.getInt("number");
        picker.setValue(number);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("number", picker.getValue());
        return state;
    }
}

package com.telvono.widget;

/**
 * Receives the picked value when the positive button is pressed.
 */
public interface NumberPickerCallback {
    /**
     * @param dialog
     *            The dialog associated with this listener.
     * @param number
     *            The current value.
     */
    void onValueSet(NumberPickerDialog dialog, int number);
}

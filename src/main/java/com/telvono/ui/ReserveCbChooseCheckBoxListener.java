/*
 * Forwards a click on the view it is attached to to its checkbox through performClick, which
 * toggles the box and runs the box's own listeners.
 */
package com.telvono.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * Choose checkbox click listener.
 * 
 */
class ReserveCbChooseCheckBoxListener implements View.OnClickListener {
    final ReserveCbChooseActivity activity;

    private final CheckBox checkBox;

    ReserveCbChooseCheckBoxListener(final ReserveCbChooseActivity act, final CheckBox cb) {
        this.activity = act;
        this.checkBox = cb;
    }

    @Override
    public void onClick(final View v) {
        this.checkBox.performClick();
    }

}

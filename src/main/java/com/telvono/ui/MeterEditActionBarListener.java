/*
 * Routes the meter edit screen's action bar buttons to two callbacks held by MeterEditActivity:
 * the right button calls meterEditHelper.onCancel and the back button calls
 * meterEditAction.onSave.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

/**
 * Meter edit actionbar callback.
 * 
 */
class MeterEditActionBarListener extends ActionBarHelper {
    final MeterEditActivity activity;

    MeterEditActionBarListener(final MeterEditActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;
    }

    @Override
    public void onRightClick(final View v) {
        // Either callback may be null, and then that button's click does nothing.
        if (this.activity.meterEditHelper != null)
            this.activity.meterEditHelper.onCancel();
    }

    @Override
    public void onBackClick(final View v) {
        if (this.activity.meterEditAction != null)
            this.activity.meterEditAction.onSave();
    }
}

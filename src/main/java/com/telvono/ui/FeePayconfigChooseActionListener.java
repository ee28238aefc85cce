/*
 * Wires the pay-config chooser's action bar: back finishes the activity and the right-hand action
 * is an empty override, so taps on it do nothing.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class FeePayconfigChooseActionListener extends ActionBarHelper {
    final FeePayconfigChooseActivity activity;

    FeePayconfigChooseActionListener(FeePayconfigChooseActivity activity,
            Context context, ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}

/*
 * Wires the pay-config fee editor's action bar: each right-hand tap calls the activity's submit
 * without click throttling, and back finishes the activity.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class FeeEditPayconfigActionListener extends ActionBarHelper {
    final FeeEditPayconfigActivity activity;

    FeeEditPayconfigActionListener(FeeEditPayconfigActivity activity,
            Context context, ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        activity.submit();
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}

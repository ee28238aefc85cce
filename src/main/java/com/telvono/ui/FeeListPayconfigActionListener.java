package com.telvono.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;

class FeeListPayconfigActionListener extends ActionBarHelper {
    final FeeListPayconfigActivity activity;

    FeeListPayconfigActionListener(FeeListPayconfigActivity activity,
            Context context, ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    /**
     * handleMode must be set before the first tap, because equals is called on it. In Edit mode
     * the list returns at once. In EditOnlyMeter mode it returns only when validateMeterReadings is false, and
     * otherwise the screen stays open. Other modes ignore the tap.
     */
    @Override
    public void onRightClick(View v) {
        if (activity.handleMode.equals(FeeEditActivity.FeeHandleMode.Edit)) {
            Intent intent = new Intent();
            intent.putExtra("fee_models", (Serializable) activity.feeList);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.handleMode.equals(FeeEditActivity.FeeHandleMode.EditOnlyMeter)) {
            if (!activity.validateMeterReadings(activity.feeList)) {
                Intent intent = new Intent();
                intent.putExtra("fee_models", (Serializable) activity.feeList);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}

/*
 * Wires the fee-collection action bar: back finishes the activity and the right-hand action
 * submits, but taps ClickThrottle reports as rapid are dropped so a quick double tap does not
 * submit twice.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.util.ClickThrottle;
import com.telvono.widget.ActionBarHelper;

class FeeCollectActionListener extends ActionBarHelper {
    final FeeCollectActivity activity;

    FeeCollectActionListener(FeeCollectActivity activity,
            Context context, ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        if (!ClickThrottle.isRapidClick()) {
            this.activity.submit();
        }
    }

    @Override
    public void onBackClick(View v) {
        this.activity.finish();
    }
}

/*
 * Action bar handler for MeterChooseHouseActivity that passes its context, action bar and two
 * strings on to ActionBarHelper. Pressing back finishes the activity, and the right button has no
 * action.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

/**
 * House actionbar listener.
 * 
 */
class HouseActionBarListener extends ActionBarHelper {
    final MeterChooseHouseActivity activity;

    HouseActionBarListener(final MeterChooseHouseActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;

    }

    @Override
    public void onRightClick(final View v) {
        // nothing to do
    }

    @Override
    public void onBackClick(final View v) {
        this.activity.finish();
    }
}

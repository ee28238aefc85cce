/*
 * Title bar for MeterChooseApartmentActivity. The right-hand action is empty, and the back button
 * finishes the activity.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class MeterChooseApartmentTitleBar extends ActionBarHelper {

    final MeterChooseApartmentActivity activity;

    MeterChooseApartmentTitleBar(final MeterChooseApartmentActivity meterchooseapartmentactivity, Context context, ActionBar actionbar, String s, String s1) {
        super(context, actionbar, s, s1);
        activity = meterchooseapartmentactivity;
    }

    /**
     * Empty: tapping the right-hand button has no effect on this screen.
     */
    @Override
    public void onRightClick(View view)
    {
    }

    @Override
    public void onBackClick(View view)
    {
        activity.finish();
    }
}

/*
 * Binds the action bar of a CityActivity: the back button finishes that activity, while the
 * right-hand button is accepted and does nothing.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class CityTitleBar extends ActionBarHelper {

    /**
     * Kept so the back handler can finish the owning screen.
     */
    final CityActivity activity;

    CityTitleBar(CityActivity activity, Context context, ActionBar actionBar, String title, String rightText) {

        super(context, actionBar, title, rightText);
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {

    }
}

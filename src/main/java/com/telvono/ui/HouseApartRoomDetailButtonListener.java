/*
 * Action-bar handler for the apartment room detail screen: the back button finishes the activity,
 * and the right button has no action.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class HouseApartRoomDetailButtonListener extends ActionBarHelper {
    final HouseApartRoomDetailActivity activity;

    HouseApartRoomDetailButtonListener(HouseApartRoomDetailActivity activity, Context context, ActionBar actionBar, String left, String right) {
        super(context, actionBar, left, right);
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

/*
 * Action bar for HouseSingleAddActivity. Back returns to HousePublicInfoAddActivity instead of
 * finishing, and the right button submits the rooms unless the tap comes too soon after the last
 * one.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.util.ClickThrottle;
import com.telvono.widget.ActionBarHelper;

class HouseSingleAddTitleBar extends ActionBarHelper {

    final HouseSingleAddActivity activity;

    HouseSingleAddTitleBar(HouseSingleAddActivity activity, Context context,
                           ActionBar actionBar, String title,
                           String rightText) {

        super(context, actionBar, title, rightText);
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        Intent intent = new Intent(activity, HousePublicInfoAddActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance of that activity to the front
        // instead of creating a new one, so its state is kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void onRightClick(View v) {
        // ClickThrottle decides what counts as rapid; a rejected tap does nothing.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        activity.submitRooms();
    }
}

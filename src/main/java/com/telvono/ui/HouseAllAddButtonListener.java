/*
 * Action-bar handler for the whole-rent add step. The right button submits the house unless a
 * photo upload is still marked as in progress or the click comes too soon after the previous one.
 * The back button brings the first add step to the front rather than finishing this screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvono.util.ClickThrottle;
import com.telvono.widget.ActionBarHelper;

class HouseAllAddButtonListener extends ActionBarHelper {
    final HouseAllAddActivity activity;

    HouseAllAddButtonListener(HouseAllAddActivity activity, Context context, ActionBar actionBar, String left, String right) {
        super(context, actionBar, left, right);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        // photoEmpty being false means an upload is pending; HouseAllAddUploadHandler sets it to
        // true when an upload succeeds.
        if (activity.photoEmpty == false) {
            Toast.makeText(activity.getApplicationContext(), "图片正在上传，请稍作等待", Toast.LENGTH_SHORT).show();
        } else {
            // ClickThrottle stops repeated quick taps from submitting the same house more than
            // once.
            if (!ClickThrottle.isRapidClick()) {
                activity.submitHouse();
            }
        }

    }

    @Override
    public void onBackClick(View v) {
        Intent intent = new Intent(activity, HouseAddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}

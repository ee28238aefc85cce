/*
 * Wires the community chooser's action bar: back finishes the activity and the right-hand action
 * opens CommunityAddActivity and waits for its result.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class CommunityChooseActionListener extends ActionBarHelper {
    final CommunityChooseActivity activity;

    CommunityChooseActionListener(CommunityChooseActivity activity,
            Context context, ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        Intent intent = new Intent(activity, CommunityAddActivity.class);
        // Request code 114 comes back with the add screen's result, so it can be told apart from
        // other requests.
        activity.startActivityForResult(intent,
                114);
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }

}

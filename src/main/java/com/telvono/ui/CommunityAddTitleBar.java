/*
 * Title bar for CommunityAddActivity. The right-hand button submits the form through
 * submitCommunity. The back button finishes the activity without setting a result.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class CommunityAddTitleBar extends ActionBarHelper {

    final CommunityAddActivity activity;

    CommunityAddTitleBar(final CommunityAddActivity communityaddactivity, Context context, ActionBar actionbar, String s, String s1) {
        super(context, actionbar, s, s1);
        activity = communityaddactivity;
    }

    @Override
    public void onRightClick(View view) {
        activity.submitCommunity();
    }

    @Override
    public void onBackClick(View view) {
        activity.finish();
    }
}

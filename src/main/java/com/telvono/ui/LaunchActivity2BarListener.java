/*
 * Action bar for LaunchActivity2. The right button and back both just finish the activity, so
 * either one closes the screen the same way.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class LaunchActivity2BarListener extends ActionBarHelper {
    
    final LaunchActivity2 activity;
    
    LaunchActivity2BarListener(LaunchActivity2 activity, Context context,
            ActionBar actionBar, String backButtonText, String rightText) {
        super(context, actionBar, backButtonText, rightText);
        this.activity = activity;
    }
    
    @Override
    public void onRightClick(View v) {
        activity.finish();
    }
    
    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
    
}

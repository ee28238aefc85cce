/*
 * Action bar for the pushed-message list. The back button starts MainActivity and then finishes
 * this screen instead of only finishing it, so leaving by back always opens the main screen. The
 * right button does nothing.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class JpushMainMessageBarListener extends ActionBarHelper {
    
    final JpushMainMessageActivity activity;
    
    JpushMainMessageBarListener(JpushMainMessageActivity activity, Context context,
            ActionBar actionBar, String backButtonText, String rightText) {
        super(context, actionBar, backButtonText, rightText);
        this.activity = activity;
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onRightClick(android.view.View)
     */
    @Override
    public void onRightClick(View v) {
       
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onBackClick(android.view.View)
     */
    @Override
    public void onBackClick(View v) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
    
}

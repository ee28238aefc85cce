/*
 * Action bar handler for CommunityAreaActivity built on ActionBarHelper: the back button finishes
 * the activity and the right button does nothing. The context, action bar and two strings are
 * passed straight to the helper's constructor.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

/**
 * Community area actionbar listener.
 * 
 */
class CommunityAreaActionBarListener extends ActionBarHelper {
    final CommunityAreaActivity activity;

    CommunityAreaActionBarListener(final CommunityAreaActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;
    }

    @Override
    public void onRightClick(final View v) {
        // nothing to do.
    }

    @Override
    public void onBackClick(final View v) {
        this.activity.finish();
    }
}

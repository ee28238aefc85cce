/*
 * Routes the reserve edit screen's action bar buttons to two callbacks on the activity: the right
 * button passes its view to reserveEditor.onAction and back calls reserveSaver.onCancel. A null
 * callback makes its button do nothing.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

/**
 * Click reserve edit actionbar callback.
 * 
 */
class ReserveManageEditActionBarListener extends ActionBarHelper {
    final ReserveManageEditActivity activity;

    ReserveManageEditActionBarListener(final ReserveManageEditActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;
    }

    @Override
    public void onRightClick(final View v) {
        if (this.activity.reserveEditor != null)
            this.activity.reserveEditor.onAction(v);
    }

    @Override
    public void onBackClick(final View v) {
        if (this.activity.reserveSaver != null)
            this.activity.reserveSaver.onCancel();

    }
}

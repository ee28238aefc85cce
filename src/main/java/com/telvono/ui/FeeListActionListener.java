/*
 * Wires the fee list's action bar: in Edit mode the right-hand action returns the current feeList
 * to the caller with RESULT_OK and closes, in any other mode the tap does nothing, and back just
 * finishes.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;

class FeeListActionListener extends ActionBarHelper {
    final FeeListActivity activity;

    FeeListActionListener(FeeListActivity activity, Context context,
            ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        // handleMode must be non-null here, because equals is called on it.
        if (activity.handleMode.equals(FeeEditActivity.FeeHandleMode.Edit)) {
            Intent intent = new Intent();
            // The cast throws ClassCastException unless the list object is Serializable.
            intent.putExtra("fee_models", (Serializable) activity.feeList);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}

/*
 * Action bar handler for picking the reservation to edit. The right button shows a toast if no
 * reservation id is selected (null or empty). Otherwise it opens ReserveManageEditActivity with
 * the reservation id and house name, then finishes. Back only finishes.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvono.widget.ActionBarHelper;

/**
 * Done actionbar listener.
 * 
 */
class ReserveForTenantActionBarListener extends ActionBarHelper {
    final ReserveForTenantChooseActivity activity;

    ReserveForTenantActionBarListener(final ReserveForTenantChooseActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;
    }

    @Override
    public void onRightClick(final View v) {
        if (this.activity.selectedTenant == null || this.activity.selectedTenant.isEmpty()) {
            Toast.makeText(this.activity.getApplicationContext(), "请选择预定人", Toast.LENGTH_SHORT).show();
        } else {
            // Finishing right after starting the editor removes the chooser, so leaving the edit
            // screen does not come back to it.
            final Intent editIntent = new Intent(this.activity, ReserveManageEditActivity.class);
            editIntent.putExtra("reserve_id", this.activity.selectedTenant);
            editIntent.putExtra("house", this.activity.houseName);
            this.activity.startActivity(editIntent);
            this.activity.finish();
        }

    }

    @Override
    public void onBackClick(final View v) {
        this.activity.finish();
    }

}

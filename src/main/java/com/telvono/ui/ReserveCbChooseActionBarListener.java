/*
 * Action bar handler for choosing which reservations to cancel. The right button requires at least
 * one selection. It then fills the activity's finance detail with source "unsubscribe", the first
 * selected reservation id and the collected fees, opens FinanceAddActivity in ExitReserve mode and
 * finishes. Back only finishes.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;

/**
 * Added actionbar listener.
 * 
 */
class ReserveCbChooseActionBarListener extends ActionBarHelper {

    final ReserveCbChooseActivity activity;

    ReserveCbChooseActionBarListener(final ReserveCbChooseActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;
    }

    @Override
    public void onRightClick(final View v) {
        if (this.activity.selectedNames.size() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "请选择预定人", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.financeDetail.setSource("unsubscribe");
            // Only the first selected id becomes the source id; the full id list goes in the
            // reserve_id_list extra.
            this.activity.financeDetail.setSource_id((String) this.activity.selectedNames.get(0));
            this.activity.financeDetail.setFee_list(this.activity.feeList);
            Intent intent = new Intent(this.activity.getApplicationContext(), FinanceAddActivity.class);
            // The cast requires selectedNames to be a Serializable list, such as an ArrayList.
            intent.putExtra("reserve_id_list", (Serializable) this.activity.selectedNames);
            intent.putExtra("finance_add_from", FinanceAddFrom.ExitReserve);
            intent.putExtra("finance_detail_model", this.activity.financeDetail);
            // This flag is set only when the selection count differs from the size of the reserve
            // list; 2 of 3 selected sets it, and 3 of 3 leaves it absent.
            if (this.activity.selectedNames.size() != this.activity.reserveList.size()) {
                intent.putExtra("key_is_more_reserve", true);
            }
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    @Override
    public void onBackClick(final View v) {
        this.activity.finish();
    }

}

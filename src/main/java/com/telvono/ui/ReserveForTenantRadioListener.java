/*
 * Makes separate radio buttons act as one group. Checking any one unchecks every button in the
 * activity's radioButtons list, records this reservation's id as selectedTenant, and checks its
 * own button again.
 */
package com.telvono.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.telvono.model.ReserveListModel;

import java.util.Iterator;

/**
 * Reserve radio button listener.
 * 
 */
class ReserveForTenantRadioListener implements CompoundButton.OnCheckedChangeListener {
    final ReserveForTenantChooseActivity activity;

    private final ReserveListModel reserveModel;

    private final RadioButton radioButton;

    ReserveForTenantRadioListener(final ReserveForTenantChooseActivity act, final ReserveListModel model,
            final RadioButton button) {
        this.activity = act;
        this.reserveModel = model;
        this.radioButton = button;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            // If this button is in the list, the loop unchecks it too. That calls this listener
            // with isChecked false, which just returns, and the setChecked(true) below restores
            // the selection.
            for (final Iterator iterator = this.activity.radioButtons.iterator(); iterator.hasNext();) {
                final RadioButton rb = (RadioButton) iterator.next();
                rb.setChecked(false);
            }
            this.activity.selectedTenant = this.reserveModel.getReserve_id();
            this.radioButton.setChecked(true);
        } else {
            return;
        }
    }

}
